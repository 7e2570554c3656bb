/*
 * Carries the extras of a web link notification, with the link under the key web-url and the
 * message type under the literal key message.type.
 */
package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushWebURLModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("web-url")
    private String webUrl;

    @SerializedName("message.type")
    private String messageType;

    public String getWebUrl() {
        return webUrl;
    }

    public String getMessageType() {
        return messageType;
    }
}
