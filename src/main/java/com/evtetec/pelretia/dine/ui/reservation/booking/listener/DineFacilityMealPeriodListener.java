package com.evtetec.pelretia.dine.ui.reservation.booking.listener;

import com.evtetec.pelretia.dine.ui.commons.model.DineTime;

/**
 * Listener called once a dining facility's meal period for a time is retrieved.
 */
public interface DineFacilityMealPeriodListener {

    /**
     * Receives the prepay offer option id together with the time it belongs to.
     */
    void onRetrieveMealPeriodForTime(final String prepayOfferOptionId, final DineTime dineTime);

}
