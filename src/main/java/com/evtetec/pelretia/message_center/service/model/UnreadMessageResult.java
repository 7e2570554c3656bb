package com.evtetec.pelretia.message_center.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the unread status of broadcast and personal messages.
 */
public class UnreadMessageResult implements Serializable {

    /**
     * Gson leaves a flag false when its key is missing.
     */
    @SerializedName(value = "broadcast")
    private boolean isBroadcastUnread;

    @SerializedName(value = "personal")
    private boolean isPersonalUnread;

    public boolean isBroadcastUnread() {
        return isBroadcastUnread;
    }

    public boolean isPersonalUnread() {
        return isPersonalUnread;
    }

    /**
     * True when either broadcast or personal messages are unread.
     */
    public boolean isMessageUnread() {
        return isBroadcastUnread || isPersonalUnread;
    }
}
