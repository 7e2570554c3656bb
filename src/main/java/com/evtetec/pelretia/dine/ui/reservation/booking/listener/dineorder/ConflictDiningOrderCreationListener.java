package com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder;

import com.evtetec.pelretia.service.model.dining.DiningOrder;

/**
 * Listener interface for receiving events about possible results in the order creation flow from the
 * conflict screen.
 *
 */
public interface ConflictDiningOrderCreationListener extends BaseDiningOrderCreationListener {

    /**
     * Receives the created order when the flow was started from the conflict screen.
     */
    void onDiningOrderCreationFromConflictScreen(DiningOrder diningOrder);

}
