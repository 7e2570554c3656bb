package com.evtetec.pelretia.ticket_sales_ui.message_controller;

/**
 * Creates {@link MessageControllerBuilder} instances
 */
public interface MessageControllerBuilderFactory {

	/**
	 * Return a MessageControllerBuilder initialized with default attributes
	 * @return a MessageControllerBuilder instance
	 */
	MessageControllerBuilder getMessageControllerBuilder();
}
