/*
 * Holds the offers and the unavailability reasons from an availability search and exposes them
 * only through getters. Each Offer pairs a time with a link and can format that time for display.
 */
package com.evtetec.pelretia.dine.ui.commons.model;

import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.service.business.dining.DineAvailabilityOffer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DineAvailabilityPresenter implements Serializable {

	private List<Offer> mOffers;
	private List<DineAvailabilityOffer.Restaurant.ReasonUnavailable> reasonsUnavailable;

	public List<Offer> getOffers() {
		return mOffers;
	}

	public List<DineAvailabilityOffer.Restaurant.ReasonUnavailable> getReasonsUnavailable() {
		return reasonsUnavailable;
	}

	public class Offer implements Serializable {

		private Date mTime;
		private String mLink;

		public String getLink() {
			return mLink;
		}

		public Date getTime() {
			return mTime;
		}

		/**
		 * Delegates to TimeUtility with the fixed pattern HH:mm rather than a locale-based format.
		 */
		public String getTimeToShow() {
			return TimeUtility.formatDate(mTime, "HH:mm");
		}

	}
}
