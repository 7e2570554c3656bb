/*
 * Gson mapping of a push notification's extra JSON; the push receiver fills it, may rewrite its
 * deep link URL and hands it to DeeplinkUtil. Fields missing from the JSON stay null, 0 or false.
 */
package com.evtetec.pelretia.shdr.push_services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushDeepLinkModel implements Serializable {

    private static final long serialVersionUID = 1;

    @SerializedName(value = "jpush_msg_id")
    private long jpushMessageId;

    /**
     * Keys with hyphens or dots need SerializedName because they cannot be Java field names.
     */
    @SerializedName("deeplink-url")
    private String deeplinkUrl;

    @SerializedName("hybrid-url")
    private String hybridUrl;

    @SerializedName("web-url")
    private String webUrl;

    @SerializedName("message.type")
    private String messageType;

    /**
     * Without SerializedName these two fields map to JSON keys spelled exactly like the field
     * names, "onesourceid" and "isThroughEntryPoint".
     */
    private String onesourceid;

    private boolean isThroughEntryPoint;

    public void setJpushMessageId(long messageId) {
        this.jpushMessageId = messageId;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getHybridUrl() {
        return hybridUrl;
    }

    public void setHybridUrl(String hybridUrl) {
        this.hybridUrl = hybridUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOnesourceId() {
        return onesourceid;
    }

    public boolean isThroughEntryPoint() {
        return isThroughEntryPoint;
    }

    public void setIsThroughEntryPoint(boolean isThroughEntryPoint) {
        this.isThroughEntryPoint = isThroughEntryPoint;
    }
}
