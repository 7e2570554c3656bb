package com.evtetec.pelretia.message_center.service.business;

import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * Provides a client to access messages.
 */
public interface MessageApiClient {

    /**
     * Marked Cacheable, while every other method here is marked CacheEvict, including the
     * unread-status lookup.
     */
    @Cacheable
    MessageList getMessageList(String messageType, String swid, int pageIndex) throws IOException;

    @CacheEvict
    void deleteMessage(String swid, String messageId) throws IOException;

    @CacheEvict
    void markMessageRead(String swid, String messageId) throws IOException;

    @CacheEvict
    void addNotificationTag(String tagName, String tagValueId) throws IOException;

    @CacheEvict
    UnreadMessageResult getUnreadMessageResult(String swid, String broadcastMessageTimeStamp, String
            personalMessageTimeStamp) throws IOException;
}
