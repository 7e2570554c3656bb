package com.evtetec.pelretia.base_sales_ui_lib.message_controller;

/**
 * An interface for providing the concrete instance
 * of the {@link MessageControllerBuilder} to the
 * calling component(s).
 */
public interface MessageControllerBuilderFactory {

    /**
     * Provides its caller a concrete instance of the {@link MessageControllerBuilder}.
     *
     * @return a concrete instance of the {@link MessageControllerBuilder}
     */
    MessageControllerBuilder getMessageControllerBuilder();

}
