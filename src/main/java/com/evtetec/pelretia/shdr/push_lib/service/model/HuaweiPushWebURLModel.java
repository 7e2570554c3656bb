/*
 * Maps a notification payload with keys msg_id, rom_type, n_content and n_title, and parses
 * n_extras into a nested web link model. Being Serializable, it can be passed as an intent extra.
 */
package com.evtetec.pelretia.shdr.push_lib.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuaweiPushWebURLModel implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("msg_id")
    private long messageId;
    @SerializedName("rom_type")
    private int romType;
    @SerializedName("n_content")
    private String content;
    @SerializedName("n_title")
    private String title;

    @SerializedName("n_extras")
    private PushWebURLModel webURLModel;

    public PushWebURLModel getWebURLModel() {
        return webURLModel;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    /**
     * The string leaves out the nested extras, so web link details never show up in it.
     */
    @Override
    public String toString() {

        return "HuaweiPushWebURLModel, messageId = " + messageId + ", romType = " + romType + ", content = " + content + ", title = " + title;
    }
}
