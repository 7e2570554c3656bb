/*
 * Hooks that SalesBaseFragment subclasses may override to supply the dialog builder and message
 * formatters, set a title on a given view, and toggle the pull-down button.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.view.View;

import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;

/**
 * Interface to enable optional overrides for {@link SalesBaseFragment}
 */
public interface CommonFragmentActions {

    MessageControllerBuilder getMessageControllerBuilder();

    Formatters getMessageFormatter();

    void setTitle(CharSequence charSequence, View view);

    void setPullDownButtonEnabled(boolean enabled);
}
