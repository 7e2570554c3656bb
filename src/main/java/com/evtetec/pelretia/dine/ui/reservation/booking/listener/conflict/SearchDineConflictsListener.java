/*
 * Receives the conflict check result for bookings started from the search screen: either the
 * selection alone when nothing clashes, or the selection with the conflicting reservation item.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.listener.conflict;

import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;

/**
 * Conflicts listener for a Booking flow initiated from the Search screen.
 */
public interface SearchDineConflictsListener extends BaseDineConflictsListener {
    void onNoConflictsDetectedFromSearchScreen(final DineBookingSelection selection);

    void onConflictsDetectedFromSearchScreen(final DineBookingSelection selection, final DineConflictReservationItem
            conflictReservationItem);
}
