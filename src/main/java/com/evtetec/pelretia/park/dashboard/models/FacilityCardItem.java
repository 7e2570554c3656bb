/*
 * Card item built from a Facility: the facility's name becomes the title and its detail image URL
 * the image, the Facility itself is kept for retrieval, and it reports a view type different from
 * the base card's.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.facility.model.Facility;

/**
 * Represents an item of type facility ({@link Facility}).
 */
public class FacilityCardItem extends ImageCardItem {

	private final Facility facility;

	public FacilityCardItem(Facility facility, String cardSubtitle) {
		super(facility.getName(), cardSubtitle, facility.getDetailImageUrl());
		this.facility = facility;
	}

	public Facility getFacility() {
		return facility;
	}

	@Override
	public int getViewType() {
		return 15016;
	}
}
