/*
 * Carries the extras of a deep link notification. The target URL sits under deeplink-url and
 * entitlementId under its own field name. The message type sits under message.type, which Gson
 * treats as one literal key with a dot, not a nested path.
 */
package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushDeepLinkModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("deeplink-url")
    private String deeplinkUrl;

    private String entitlementId;

    @SerializedName("message.type")
    private String messageType;

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getMessageType() {
        return messageType;
    }
}
