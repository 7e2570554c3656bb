/*
 * Supplies BannerDialogImpl as the MessageController that the inherited build creates after
 * validation.
 */
package com.evtetec.pelretia.ticket_sales_ui.message_controller;

/**
 * Implementation for a MessageControllerBuilder
 */
public class BannerMessageControllerBuilder extends MessageControllerBuilder {

	@Override
	protected MessageController createMessageController() {
		return new BannerDialogImpl(this);
	}
}
