/*
 * Starts a conflict check for a time on a search date; subinterfaces add the result callbacks.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.listener.conflict;

import com.evtetec.pelretia.dine.ui.commons.model.DineTime;

import java.util.Date;

/**
 * base dine conflicts listener
 */
public interface BaseDineConflictsListener {
    void onCheckConflicts(final Date searchDate, final DineTime dineTime);
}
