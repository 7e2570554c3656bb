/*
 * Groups one experience with the offer times offered for it, as a Serializable holder; both
 * references are stored as given, so the list is shared with whoever passed it in.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;
import java.util.List;

public class ExperienceOfferSets implements Serializable {

	private static final long serialVersionUID = 1L;
	private final Experience experience;
	private final List<OfferTime> offerTimes;

	public ExperienceOfferSets(final Experience experience, final List<OfferTime> offerTimes) {
		this.experience = experience;
		this.offerTimes = offerTimes;
	}

	public Experience getExperience() {
		return experience;
	}

	public List<OfferTime> getOfferTimes() {
		return offerTimes;
	}

}
