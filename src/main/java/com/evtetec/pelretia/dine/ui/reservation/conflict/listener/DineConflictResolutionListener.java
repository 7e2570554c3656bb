/*
 * Callback contract for the dine conflict-resolution screen: it adds the assistance phone number
 * lookup and the start of order creation for one reservation item to the inherited shared dine
 * callbacks and conflict order-creation callbacks.
 */
package com.evtetec.pelretia.dine.ui.reservation.conflict.listener;

import com.evtetec.pelretia.dine.ui.commons.navigation.DineCommonListener;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.reservation.booking.listener.dineorder.ConflictDiningOrderCreationListener;

public interface DineConflictResolutionListener extends DineCommonListener, ConflictDiningOrderCreationListener {

	String getAssistancePhoneNumber();

    void startDineOrderCreatingProcess(DineReservationItemPresenter dineReservationItemPresenter);
}
