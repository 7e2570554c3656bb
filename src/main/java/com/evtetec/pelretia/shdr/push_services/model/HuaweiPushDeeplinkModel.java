/*
 * Gson mapping for a push payload whose "n_extras" object nests a full PushDeepLinkModel beside
 * the message id, ROM type, title and content. Fields absent from the JSON keep Java defaults:
 * null for objects and 0 for the id and ROM type.
 */
package com.evtetec.pelretia.shdr.push_services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuaweiPushDeeplinkModel implements Serializable {

    private static final long serialVersionUID = 1;

    @SerializedName("n_extras")
    private PushDeepLinkModel deepLinkModel;

    @SerializedName("msg_id")
    private long huaweiMessageId;

    @SerializedName("rom_type")
    private int romType;

    @SerializedName("n_content")
    private String content;

    @SerializedName("n_title")
    private String title;

    public PushDeepLinkModel getDeepLinkModel() {
        return deepLinkModel;
    }

    public long getHuaweiMessageId() {
        return huaweiMessageId;
    }

    public int getRomType() {
        return romType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The text leaves out the nested deep link model.
     */
    @Override
    public String toString() {
        return "HuaweiPushDeeplinkModel, huaweiMessageId = " + huaweiMessageId + ", romType = " + romType
                + ", content = " + content + ", title = " + title ;
    }
}
