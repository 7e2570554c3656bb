/*
 * The Gson-mapped n_extras object of a push message, holding its type, web URL and source id.
 */
package com.evtetec.pelretia.shdr.push_services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushWebURLModel implements Serializable {

    @SerializedName("message.type")
    private String messageType;

    @SerializedName("web-url")
    private String webUrl;

    /**
     * With no annotation, Gson matches this field by its own name, which equals the JSON key.
     */
    private String onesourceid;

    public String getWebUrl() {
        return webUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOnesourceId() {
        return onesourceid;
    }

    private static final long serialVersionUID = 1L;
}
