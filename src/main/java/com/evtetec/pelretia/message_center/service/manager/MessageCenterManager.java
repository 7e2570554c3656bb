package com.evtetec.pelretia.message_center.service.manager;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
import com.evtetec.pelretia.message_center.service.model.MessageList;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

/**
 * Provides an interface to orchestrate and manage business logic related to messages.
 *
 */
public interface MessageCenterManager extends CacheContextModifier<MessageCenterManager> {

    /**
     * Each method returns an event instead of throwing, and a failure is carried in that event.
     */
    @UIEvent
    MessageListEvent fetchMessageList(String messageType, String swid, int pageIndex);

    @UIEvent
    DeleteMessageEvent deleteMessage(String swid, String messageId);

    @UIEvent
    MarkMessageReadEvent markMessageRead(String swid, String messageId);

    @UIEvent
    AddNotificationTagEvent addNotificationTag(String tagName, String tagValueId);

    @UIEvent
    UnreadMessageResultEvent fetchUnreadMessageResult(String swid, String broadcastMessageTimeStamp,
                                                String personalMessageTimeStamp);

    /**
     * Subclasses give each response its own type. Listeners can then tell results apart by
     * class even when the payload type, such as Void, is shared.
     */
    class MessageListEvent extends ResponseEvent<MessageList> {

        private String messageType;

        void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        /**
         * The message type the page was requested for; null if the call threw before returning.
         */
        public String getMessageType() {
            return messageType;
        }
    }

    class DeleteMessageEvent extends ResponseEvent<Void> {
    }

    class MarkMessageReadEvent extends ResponseEvent<Void> {
    }

    class AddNotificationTagEvent extends ResponseEvent<Void> {
    }

    class UnreadMessageResultEvent extends ResponseEvent<UnreadMessageResult> {
    }

}
