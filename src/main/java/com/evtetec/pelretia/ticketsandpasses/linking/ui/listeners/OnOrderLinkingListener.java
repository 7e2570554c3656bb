package com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners;

import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDataModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;

import java.util.ArrayList;

/**
 * Linking ui listener.
 *
 */
public interface OnOrderLinkingListener {
    /**
     * Linking process has completed.
     * 
     * @param successMessage
     *            message to display to user
     */
    public void onLinkComplete(String successMessage);

    /**
     * Shows the list of orders to link.
     *
     * @param ordersResponse
     * @param dataModel
     * @param orderCategories
     */
    public void showLinkOrderList(OrdersResponse ordersResponse, LinkOrderDataModel dataModel,
            ArrayList<OrderCategory> orderCategories);

    /**
     * Shows the scan activity
     */
    public void showScanActivity();

}
