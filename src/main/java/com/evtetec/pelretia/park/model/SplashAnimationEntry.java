/*
 * Pairs an update date string with the properties object read alongside it from JSON.
 */
package com.evtetec.pelretia.park.model;

import com.google.gson.annotations.SerializedName;

public class SplashAnimationEntry {

    private String updateDate;
    /**
     * Gson reads this field from the JSON key "properties", not from the field's own name.
     */
    @SerializedName("properties")
    private SplashAnimationEntryProperties splashAnimationEntryProperties;
    public String getUpdateDate() {
        return updateDate;
    }
    public SplashAnimationEntryProperties getSplashAnimationEntryProperties() {
        return splashAnimationEntryProperties;
    }
}
