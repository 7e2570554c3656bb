package com.evtetec.pelretia.message_center.service.manager;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.message_center.service.business.MessageApiClient;
import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Wraps the API client so that no call throws IOException. A failure is reported to
 * ExceptionHandler and stored on the returned event. Runtime exceptions are not caught and reach
 * the caller, such as the NullPointerException from a null argument.
 */
public class MessageCenterManagerImpl implements MessageCenterManager {

    private MessageApiClient apiClient;

    @Inject
    public MessageCenterManagerImpl(MessageApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public MessageListEvent fetchMessageList(String messageType, String swid, int pageIndex) {
        MessageListEvent messageListEvent = new MessageListEvent();
        messageListEvent.setMessageType(messageType);
        try {
            MessageList messages= this.apiClient.getMessageList(messageType, swid, pageIndex);
            messageListEvent.setResult(messages);
        } catch (IOException e) {
            // The exception is reported first and then stored, so the event still carries it for
            // the UI.
            ExceptionHandler.normal(e).handleException();
            messageListEvent.setException(e);
        }
        return messageListEvent;
    }

    @Override
    public DeleteMessageEvent deleteMessage(String swid, String messageId) {
        DeleteMessageEvent deleteMessageEvent = new DeleteMessageEvent();
        try {
            this.apiClient.deleteMessage(swid, messageId);
            // The response is Void, so success is recorded as true instead of a payload.
            deleteMessageEvent.setResult(true);
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            deleteMessageEvent.setException(e);
        }
        return deleteMessageEvent;
    }

    @Override
    public MarkMessageReadEvent markMessageRead(String swid, String messageId) {
        MarkMessageReadEvent markMessageReadEvent = new MarkMessageReadEvent();
        try {
            this.apiClient.markMessageRead(swid, messageId);
            markMessageReadEvent.setResult(true);
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            markMessageReadEvent.setException(e);
        }
        return markMessageReadEvent;
    }

    @Override
    public AddNotificationTagEvent addNotificationTag(String tagName, String tagValueId) {
        AddNotificationTagEvent addNotificationTagEvent = new AddNotificationTagEvent();
        try {
            this.apiClient.addNotificationTag(tagName, tagValueId);
            addNotificationTagEvent.setResult(true);
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            addNotificationTagEvent.setException(e);
        }
        return addNotificationTagEvent;
    }

    @Override
    public UnreadMessageResultEvent fetchUnreadMessageResult(String swid, String broadcastMessageTimeStamp,
                                                       String personalMessageTimeStamp) {
        UnreadMessageResultEvent unreadMessageResultEvent = new UnreadMessageResultEvent();
        try {
            UnreadMessageResult messageResult = this.apiClient.getUnreadMessageResult(swid, broadcastMessageTimeStamp,
                    personalMessageTimeStamp);
            unreadMessageResultEvent.setResult(messageResult);
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
            unreadMessageResultEvent.setException(e);
        }
        return unreadMessageResultEvent;
    }

    /**
     * Both cache-context methods always throw UnsupportedOperationException, so neither can be
     * used on this manager.
     */
    @Override
    public MessageCenterManager noCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public MessageCenterManager preload() {
        throw new UnsupportedOperationException();
    }
}
