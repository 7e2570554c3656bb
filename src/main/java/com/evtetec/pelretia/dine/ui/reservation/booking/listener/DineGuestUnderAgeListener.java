/*
 * Checks guest sign-in and adulthood, and routes to login or assistance.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.listener;

public interface DineGuestUnderAgeListener {
    boolean isAuthenticated();

    boolean isAdult();

    void navigateToLogin();

    void navigateToCallForAssistance();
}
