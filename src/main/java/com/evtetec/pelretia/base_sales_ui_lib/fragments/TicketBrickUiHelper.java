/*
 * Splits brick handling into two calls: createSelectedProductsView builds a view for a product
 * selection, and populateSelectedTicketHeader fills it. In the implementation shown, populate
 * reads state that creation stored on the view, so creation must come first.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * Creates and populates ticket brick views.
 * <p>
 * Ticket sales UI library
 */
public interface TicketBrickUiHelper {

    View createSelectedProductsView(LayoutInflater inflater, ViewGroup container, SelectedTicketProducts selectedTicketProduct);

    void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View view, boolean isFinderDatePickerEnabled, String subtitle);
}
