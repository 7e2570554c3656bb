/*
 * Itinerary item for a resort stay that adds confirmation and reservation numbers, online check-in
 * eligibility and a list of accommodations to the common ItineraryItem data. The Builder
 * constructor maps an ItemDTO and builds one Accommodation per accommodation DTO. It also gathers
 * their guests and party mix onto the item itself. The name, resort area and facility id getters
 * store no values of their own and read them from the accommodations. The fluent setters return
 * this Builder type so chained calls keep access to its extra methods.
 */
package com.evtetec.pelretia.service.model.resort;

import com.evtetec.pelretia.service.dto.AccommodationDTO;
import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.GuestDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.OlciEligibilityDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResortItem extends ItineraryItem implements Serializable {

	private static final long serialVersionUID = 5599802129471732198L;
	private final String confirmationNumber;
	private final String reservationNumber;
	private final OlciEligibility olciEligibility;
	private final List<Accommodation> accommodations;

	protected ResortItem(final Builder builder) {
		super(builder);
		this.confirmationNumber = builder.confirmationNumber;
		this.reservationNumber = builder.reservationNumber;
		this.olciEligibility = builder.olciEligibility;
		this.accommodations = builder.accommodations;
	}

	/**
	 * Takes the first non-null accommodation even when its name is null, so a later
	 * accommodation's name is never used. A null or all-null list gives null.
	 */
	public String getName() {
		if (accommodations == null) {
			return null;
		}
		for (Accommodation accommodation : accommodations) {
			if (accommodation != null) {
				return accommodation.getName();
			}
		}
		return null;
	}

	public String getResortArea() {
		if (accommodations == null) {
			return null;
		}
		for (Accommodation accommodation : accommodations) {
			if (accommodation != null) {
				return accommodation.getResortArea();
			}
		}
		return null;
	}

	public OlciEligibility getOlciEligibility() {
		return olciEligibility;
	}

	public List<Accommodation> getAccommodations() {
		return accommodations;
	}

	public String getConfirmationNumber() {
		return confirmationNumber;
	}

	public String getReservationNumber() {
		return reservationNumber;
	}

	/**
	 * Unlike getName, this skips accommodations whose facility id is null; for facility ids [null,
	 * "F1"] it returns "F1".
	 */
	public String getFacilityId() {
		if (accommodations == null) {
			return null;
		}
		for (Accommodation accommodation : accommodations) {
			if (accommodation != null && accommodation.getFacilityId() != null) {
				return accommodation.getFacilityId();
			}
		}
		return null;
	}

	public static class Builder extends ItineraryItem.ItineraryBuilder {
		private String confirmationNumber;
		private String reservationNumber;
		private OlciEligibility olciEligibility;
		/**
		 * Initialised empty so an item without accommodations yields an empty list rather than
		 * null.
		 */
		private List<Accommodation> accommodations = new ArrayList<Accommodation>();

		public Builder(final ItineraryDTO.ItemDTO itemDTO, Map<String, ItineraryDTO.AssetDTO> assets,
				Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
			super(itemDTO, profiles, friends);
			// Starts an empty guest list, so the item's guests come only from the accommodations'
			// guests below.
			guests = new ArrayList<Guest>();
			if (itemDTO.getConfirmationNumber().isPresent()) {
				confirmationNumber = itemDTO.getConfirmationNumber().get();
			}
			if (itemDTO.getReservationNumber().isPresent()) {
				reservationNumber = itemDTO.getReservationNumber().get();
			}
			// The start date is read directly rather than as an Optional, so a null start keeps
			// whatever value the parent builder holds.
			if (itemDTO.getStartDateTime() != null) {

				startDateTime = itemDTO.getStartDateTime();
			}
			if (itemDTO.getEndDateTime().isPresent()) {
				endDateTime = itemDTO.getEndDateTime().get();
			}
			if (itemDTO.getOlciEligibility().isPresent()) {
				OlciEligibilityDTO eligibility = itemDTO.getOlciEligibility().get();
				OlciEligibility.Builder olciEligibilityBuilder = new OlciEligibility.Builder(eligibility);
				olciEligibility = olciEligibilityBuilder.build();
			}

			if (itemDTO.getAccommodations().isPresent()) {
				for (AccommodationDTO accommodationDTO : itemDTO.getAccommodations().get()) {
					accommodations.add(new Accommodation.Builder(accommodationDTO, assets, profiles, friends).build());
					// Guests from every accommodation are appended in order. The party mix is
					// taken only from accommodations that also list guests, and each later one
					// overwrites the earlier, so the last such accommodation wins.
					if (accommodationDTO.getGuests().isPresent()) {
						List<GuestDTO> guestsDTO = accommodationDTO.getGuests().get();
						guests.addAll(matchGuests(guestsDTO, profiles, friends));
						if (accommodationDTO.getPartyMix().isPresent()) {
							partyMix = new PartyMix.Builder(accommodationDTO.getPartyMix().get()).build();
						}
					}
				}
			}
		}

		@Override
		public Builder ownerId(final String id) {
			this.ownerId = id;
			return this;
		}

		@Override
		public Builder type(final String type) {
			this.type = type;
			return this;
		}

		@Override
		public Builder manageable(final boolean manageable) {
			this.manageable = manageable;
			return this;
		}

		@Override
		public Builder startDateTime(final Date dateTime) {
			this.startDateTime = dateTime;
			return this;
		}

		@Override
		public Builder endDateTime(final Date dateTime) {
			this.endDateTime = dateTime;
			return this;
		}

		@Override
		public Builder links(Map<String, Object> links) {
			this.links = links;
			return this;
		}

		public Builder confirmationNumber(final String confirmationNumber) {
			this.confirmationNumber = confirmationNumber;
			return this;
		}

		@Override
		public ResortItem build() {
			return new ResortItem(this);
		}

	}

}
