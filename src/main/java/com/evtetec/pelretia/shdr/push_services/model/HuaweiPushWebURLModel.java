/*
 * A Gson-mapped model of a push message with a web-URL payload, following the sample JSON below.
 * Top-level keys map to scalar fields, and the nested n_extras object is mapped into a
 * PushWebURLModel.
 */
package com.evtetec.pelretia.shdr.push_services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuaweiPushWebURLModel implements Serializable {

    /*
         * {
            "msg_id":"5000071216",
            "rom_type":"1",
            "n_content":"test",
            "n_title":"title",
            "n_extras":{
                "message.type":"web-url",
                "web-url":"http://push.example/push.asp",
                "onesourceid":"1234"
                }
        }
     */

    @SerializedName("msg_id")
    private long messageId;

    /**
     * The sample sends "1" as a quoted number, and Gson reads quoted numbers into numeric fields.
     */
    @SerializedName("rom_type")
    private int romType;

    @SerializedName("n_content")
    private String content;

    @SerializedName("n_title")
    private String title;

    /**
     * Holds the message type, target URL and source id from the nested object.
     */
    @SerializedName("n_extras")
    private PushWebURLModel webURLModel;

    public PushWebURLModel getWebURLModel() {
        return webURLModel;
    }

    /**
     * A long is needed because ids such as 5000071216 exceed the int maximum of 2147483647.
     */
    public long getMessageId() {
        return messageId;
    }

    public int getRomType() {
        return romType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The nested extras are left out of this text.
     */
    @Override
    public String toString() {
        return "HuaweiPushWebURLModel, messageId = " + messageId + ", romType = " + romType + ", content = " + content
                + ", title = " + title;
    }

    private static final long serialVersionUID = 1L;

}
