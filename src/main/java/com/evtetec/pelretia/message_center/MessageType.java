package com.evtetec.pelretia.message_center;

/**
 * This enum class is created to mark the message types
 */
public enum MessageType {

    /**
     * getMessageType returns these explicit codes rather than ordinal(), even though the two
     * currently match.
     */
    BROADCAST(0),
    PERSONAL(1);

    private int messageType;

    MessageType(int val) {
        messageType = val;
    }

    public int getMessageType() {
        return messageType;
    }
}
