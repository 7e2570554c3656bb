/*
 * Builder subclass whose created MessageController is an AlertDialogImpl configured from this
 * builder's settings.
 */
package com.evtetec.pelretia.ticket_sales_ui.message_controller;

public class AlertMessageControllerBuilder extends MessageControllerBuilder {

    @Override
    protected MessageController createMessageController() {
        return new AlertDialogImpl(this);
    }
}
