package com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder;

/**
 * Base listener interface for receiving events about possible results in the order creation flow.
 *
 */
public interface BaseDiningOrderCreationListener {

    /**
     * Starts the order creation request; each sub-interface adds the callback that receives the
     * created order for one entry screen.
     */
    void requestDiningOrderCreation();

}
