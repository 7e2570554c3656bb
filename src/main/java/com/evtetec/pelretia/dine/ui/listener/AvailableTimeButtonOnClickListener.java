/*
 * Callback through which a tapped available-time button hands the chosen offer to its listener.
 */
package com.evtetec.pelretia.dine.ui.listener;

import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;

public interface AvailableTimeButtonOnClickListener {

    public void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer);

}
