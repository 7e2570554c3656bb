package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;

/**
 * Receives the tapped time of a detail card together with its offer and the equivalent priority
 * wait time.
 */
public interface DLRFastPassTimeOfferSelectedListener {
	/**
	 * Handles click actions for each time displayed in a card from detail
	 * view screen
	 * 
	 * @param fastPassOfferPartyModel
	 * @param selectedTime
	 * @param equivalentPriorityTime
	 */
	void offerSelected(final FastPassOffer fastPassOfferPartyModel,
			final FastPassOfferTime selectedTime,
			final WaitTimeInfo equivalentPriorityTime);
}
