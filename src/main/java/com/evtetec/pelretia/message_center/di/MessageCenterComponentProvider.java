/*
 * Implemented by objects that can hand out the message center component.
 */
package com.evtetec.pelretia.message_center.di;

public interface MessageCenterComponentProvider {

    MessageCenterComponent getMessageCenterComponent();
}
