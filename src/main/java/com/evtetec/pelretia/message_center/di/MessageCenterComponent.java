/*
 * Exposes the message center manager, so callers can fetch it from the component instead of
 * building it.
 */
package com.evtetec.pelretia.message_center.di;

import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;

/**
 * MessageCenterComponent
 */
public interface MessageCenterComponent {

    MessageCenterManager getMessageCenterManager();
}
