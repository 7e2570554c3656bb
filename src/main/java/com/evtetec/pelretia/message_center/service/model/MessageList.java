package com.evtetec.pelretia.message_center.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds one page of messages, with pageIndex and totalPages as returned by the server. messages
 * stays null if the JSON omits it.
 */
public class MessageList {

    private int totalPages;
    private int pageIndex;
    private List<BaseMessageModel> messages;
    /**
     * Mapped from the JSON key "timestamp".
     */
    @SerializedName("timestamp")
    private String timeStamp;

    public int getTotalPages() {
        return totalPages;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<BaseMessageModel> getMessages() {
        return messages;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

}
