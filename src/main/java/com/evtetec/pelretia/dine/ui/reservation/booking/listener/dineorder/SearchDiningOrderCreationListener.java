package com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder;

import com.evtetec.pelretia.service.model.dining.DiningOrder;

/**
 * Listener interface for receiving events about possible results in the order creation flow from an
 * initial search screen when the eligibilities of that search result already include a pre-selected
 * restaurant detail.
 */
public interface SearchDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Receives the created order when the flow started from the search screen with a restaurant
     * already pre-selected.
     */
    void onDineBookingOrderCreationFromSearchScreen(DiningOrder diningOrder);

}
