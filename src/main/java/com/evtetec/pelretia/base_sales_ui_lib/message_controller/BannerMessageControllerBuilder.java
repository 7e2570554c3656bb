package com.evtetec.pelretia.base_sales_ui_lib.message_controller;

/**
 * An implementation of the {@link MessageControllerBuilder} interface
 * that accepts all of the values needed to set up the common
 * banner dialogs.
 */
public class BannerMessageControllerBuilder extends MessageControllerBuilder {

    /**
     * Returns a banner-backed controller. build() runs its checks before calling this.
     */
    @Override
    protected MessageController createMessageController() {
        return new BannerDialogImpl(this);
    }

}
