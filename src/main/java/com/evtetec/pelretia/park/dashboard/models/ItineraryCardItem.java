/*
 * Abstract base for itinerary cards in the dashboard list, combining a view type, analytics and an
 * inner loader. It holds a Time, a loader flag, and facility, location, party and date fields that
 * subclasses fill in. It defines value equality over those descriptive fields.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.InnerCardLoader;

import java.util.Date;

public abstract class ItineraryCardItem implements RecyclerViewType, AnalyticsCardItem, InnerCardLoader {

	/**
	 * Not part of equals or hashCode, so two cards that differ only in time compare equal.
	 */
	private Time time;
	protected boolean displayingLoader;

	public ItineraryCardItem(Time time) {
		this.time = time;
	}

	/**
	 * The loader flag is also left out of equality, so toggling it does not change equals results.
	 */
	public void setDisplayingLoader(boolean displayingLoader) {
		this.displayingLoader = displayingLoader;
	}

	protected String facilityId;
	protected String facilityName;
	protected String facilityAvatarUrl;
	protected String land;
	protected String location;
	protected int partySize;
	protected Date startDate;
	protected Date endDate;

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass rather than instanceof, so cards of two different subclasses never compare
		// equal, even with identical fields.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final ItineraryCardItem that = (ItineraryCardItem) o;

		if (partySize != that.partySize) {
			return false;
		}
		if (facilityId != null ? !facilityId.equals(that.facilityId) : that.facilityId != null) {
			return false;
		}
		if (facilityName != null ? !facilityName.equals(that.facilityName) : that.facilityName != null) {
			return false;
		}
		if (facilityAvatarUrl != null ? !facilityAvatarUrl.equals(that.facilityAvatarUrl) : that.facilityAvatarUrl != null) {
			return false;
		}
		if (land != null ? !land.equals(that.land) : that.land != null) {
			return false;
		}
		if (location != null ? !location.equals(that.location) : that.location != null) {
			return false;
		}
		if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) {
			return false;
		}
		return !(endDate != null ? !endDate.equals(that.endDate) : that.endDate != null);

	}

	@Override
	public int hashCode() {
		// Must use the same fields as equals. With partySize 1 and every reference null, the
		// result is 31^7 wrapped to int, which is 1742810335.
		int result = partySize;
		result = 31 * result + (facilityId != null ? facilityId.hashCode() : 0);
		result = 31 * result + (facilityName != null ? facilityName.hashCode() : 0);
		result = 31 * result + (facilityAvatarUrl != null ? facilityAvatarUrl.hashCode() : 0);
		result = 31 * result + (land != null ? land.hashCode() : 0);
		result = 31 * result + (location != null ? location.hashCode() : 0);
		result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
		result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
		return result;
	}
}
