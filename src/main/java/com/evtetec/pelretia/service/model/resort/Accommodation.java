/*
 * Accommodation view built from an AccommodationDTO. It fills dates, room, party mix, guests and
 * package entitlement from the DTO's optional fields. It also looks up the facility in an asset
 * map for the name, resort area and standard check-in and check-out times. The Builder constructor
 * does all the mapping, the partyMix and guests setters may overwrite those two values afterwards,
 * and build copies the builder's fields into the object. Any field whose optional is absent stays
 * null.
 */
package com.evtetec.pelretia.service.model.resort;

import com.evtetec.pelretia.service.dto.AccommodationDTO;
import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Accommodation implements Serializable {

	private static final long serialVersionUID = 602221252582524317L;
	private final String name;
	private final Date arrivalDateTime;
	private final Date departureDateTime;
	private final String facilityId;
	private final String resortArea;
	private final String resortCheckInTime;
	private final String resortCheckOutTime;
	private final Room room;
	private final PackageEntitlement packageEntitlement;
	/**
	 * Unlike the other fields these two are public and not final, so callers can replace them
	 * after construction.
	 */
	public PartyMix partyMix;
	public List<Guest> guests;

	protected Accommodation(final Builder builder) {
		this.name = builder.name;
		this.arrivalDateTime = builder.arrivalDateTime;
		this.departureDateTime = builder.departureDateTime;
		this.facilityId = builder.facilityId;
		this.resortArea = builder.resortArea;
		this.resortCheckInTime = builder.resortCheckInTime;
		this.resortCheckOutTime = builder.resortCheckOutTime;
		this.room = builder.room;
		this.packageEntitlement = builder.packageEntitlement;

		this.partyMix = builder.partyMix;
		this.guests = builder.guests;
	}

	public String getName() {
		return name;
	}

	public Date getArrivalDateTime() {
		return arrivalDateTime;
	}

	public Date getDepartureDateTime() {
		return departureDateTime;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public String getResortArea() {
		return resortArea;
	}

	public String getResortCheckInTime() {
		return resortCheckInTime;
	}

	public String getResortCheckOutTime() {
		return resortCheckOutTime;
	}

	public PackageEntitlement getPackageEntitlement() {
		return packageEntitlement;
	}

	public Room getRoom() {
		return room;
	}

	public PartyMix getPartyMix() {
		return partyMix;
	}

	public List<Guest> getGuests() {
		return guests;
	}

	public static class Builder {
		private String name;
		private Date arrivalDateTime;
		private Date departureDateTime;
		private String facilityId;
		private String resortArea;
		private String resortCheckInTime;
		private String resortCheckOutTime;
		private Room room;
		private PackageEntitlement packageEntitlement;
		private PartyMix partyMix;
		private List<Guest> guests;

		/**
		 * A null DTO leaves every field null, so build then yields an empty accommodation. The
		 * assets map is read only when the DTO names a facility, and profiles and friends only
		 * when it carries guests.
		 */
		public Builder(AccommodationDTO accommodationDTO,
				Map<String, ItineraryDTO.AssetDTO> assets, Map<String, ProfileDTO> profiles,
				Map<String, FriendDTO> friends) {
			if (accommodationDTO != null) {
				if (accommodationDTO.getArrivalDateTime().isPresent()) {
					arrivalDateTime = accommodationDTO.getArrivalDateTime()
							.get();
				}
				if (accommodationDTO.getDepartureDateTime().isPresent()) {
					departureDateTime = accommodationDTO
							.getDepartureDateTime().get();
				}
				if (accommodationDTO.getRoom().isPresent()) {
					room = new Room.Builder(accommodationDTO.getRoom().get())
							.build();
				}

				if (accommodationDTO.getFacility().isPresent()) {
					facilityId = accommodationDTO.getFacility().get();
					// If no asset matches the facility id, facilityId stays set but name, resort
					// area and check times stay null. The asset map must be non-null whenever a
					// facility is present.
					ItineraryDTO.AssetDTO assetDTO = assets.get(facilityId);
					if (assetDTO != null) {
						// The name is copied as the asset returns it, without the Optional check
						// used for the other asset fields.
						name = assetDTO.getName();
						if (assetDTO.getResortAreaName().isPresent()) {
							resortArea = assetDTO.getResortAreaName().get();
						}
						if (assetDTO.getStandardCheckInTime().isPresent()) {
							resortCheckInTime = assetDTO
									.getStandardCheckInTime().get();
						}
						if (assetDTO.getStandardCheckOutTime().isPresent()) {
							resortCheckOutTime = assetDTO
									.getStandardCheckOutTime().get();
						}
					}
				}

				if (accommodationDTO.getPartyMix().isPresent()) {
					this.partyMix = new PartyMix.Builder(accommodationDTO
							.getPartyMix().get()).build();
				}
				if (accommodationDTO.getGuests().isPresent()) {
					// Guest matching against profiles and friends is delegated to the shared
					// static helper in ItineraryItem.ItineraryBuilder, the same one ResortItem
					// uses.
					guests = ItineraryItem.ItineraryBuilder.matchGuests(accommodationDTO
							.getGuests().get(), profiles, friends);
				}

				if (accommodationDTO.getPackageEntitlement().isPresent()) {
					AccommodationDTO.PackageEntitlementDTO packageEntitlementDTO = accommodationDTO
							.getPackageEntitlement().get();
					packageEntitlement = new PackageEntitlement.Builder(
							packageEntitlementDTO).build();
				}
			}

		}

		public Accommodation build() {
			return new Accommodation(this);
		}

		/**
		 * Replaces whatever the constructor derived from the DTO; passing null clears it.
		 */
		public Builder partyMix(PartyMix partyMix) {
			this.partyMix = partyMix;
			return this;
		}

		public Builder guests(List<Guest> guests) {
			this.guests = guests;
			return this;
		}
	}
}
