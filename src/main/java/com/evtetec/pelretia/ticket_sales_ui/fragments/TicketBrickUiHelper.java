/*
 * Contract for building and filling a ticket card for a product selection: one call inflates the
 * card view for a selection, and the other fills in its header from config for the front or back
 * side using a content-description prefix.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;

public interface TicketBrickUiHelper {

    View createSelectedProductsView(LayoutInflater inflater, ViewGroup parent, SelectedTicketProducts selectedTicketProducts);

    void populateSelectedTicketHeader(final TicketSalesConfigManager ticketSalesConfigManager, View root,
            boolean isFrontSide, final String brickContentDescriptionPrefix);
}
