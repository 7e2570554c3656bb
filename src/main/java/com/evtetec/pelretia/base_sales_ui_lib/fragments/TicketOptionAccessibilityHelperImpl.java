/*
 * Formats the spoken prefix of a ticket option brick from the ticket_sales_cd_ticket_option
 * resource. count and totalProducts fill its two format arguments in that order.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.content.Context;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.interfaces.TicketOptionAccessibilityHelper;

/**
 * Ticket Option Accessibility Helper Implementation class.
 */
public class TicketOptionAccessibilityHelperImpl implements TicketOptionAccessibilityHelper{

    @Override
    public String getBrickContentDescriptionPrefix(Context context, int count, int totalProducts) {
        return context.getString(R.string.ticket_sales_cd_ticket_option, count, totalProducts);
    }

}
