/*
 * Holds the JSON body for the fast pass sync and recover requests. The client fills it through
 * setters, and Gson reads the private fields directly, so only start_time differs from its Java
 * field name.
 */
package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

public class FastPassSync {

    private String attraction;

    /**
     * Milliseconds since the epoch, taken from the device clock when the request is built.
     */
    private Long date;

    private String language;

    private String platform;

    private String registerId;

    @SerializedName("start_time")
    private int startTime;

    public void setAttraction(String attraction) {
        this.attraction = attraction;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }
}
