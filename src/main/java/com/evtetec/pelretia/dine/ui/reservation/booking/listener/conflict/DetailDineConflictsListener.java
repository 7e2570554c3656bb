/*
 * Receives the conflict check result for bookings started from the detail screen: either the
 * selection alone when nothing clashes, or the selection with the conflicting reservation item.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.listener.conflict;

import com.evtetec.pelretia.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.pelretia.dine.ui.reservation.conflict.model.DineConflictReservationItem;

/**
 * Conflicts listener for a Booking flow initiated from the Detail screen.
 */
public interface DetailDineConflictsListener extends BaseDineConflictsListener {
    void onNoConflictsDetectedFromDetailScreen(final DineBookingSelection selection);

    void onConflictsDetectedFromDetailScreen(final DineBookingSelection selection, final DineConflictReservationItem
            conflictReservationItem);
}
