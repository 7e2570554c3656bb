package com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder;

import com.evtetec.pelretia.service.model.dining.DiningOrder;

/**
 * Listener interface for receiving events about possible results in the order creation flow from the
 * currently selected restaurant detail screen.
 *
 */
public interface DetailDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Receives the created order when the flow was started from the restaurant detail screen.
     */
    void onDiningOrderCreationFromDetailScreen(DiningOrder diningOrder);

}
