package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.view.View;

import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;

//This interface is to be included in other Actions Listeners
// This prevents the necessity of having same methods twice or more

public interface CommonFragmentActions {

    /**
     * @param title
     *            the title string to be set to pull down view
     * @param possibleEmptyView
     *            the view that must be hidden. May be null
     */
    void setTitle(final CharSequence title, View possibleEmptyView);

    /**
     * Enables or disables the pull down button.
     *
     * @param enabled whether the button should be enabled
     */
    void setPullDownButtonEnabled(boolean enabled);

    /**
     * Hosts implementing any action interface that extends this one, such as SalesDownActions,
     * provide these methods once for all of those interfaces.
     */
    Formatters getMessageFormatter();

    MessageControllerBuilder getMessageControllerBuilder();
}
