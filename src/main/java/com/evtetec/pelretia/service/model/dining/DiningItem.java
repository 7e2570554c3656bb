package com.evtetec.pelretia.service.model.dining;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.ItineraryFacilityItem;

import java.util.Map;

/**
 * Represents plans to dine at a Disney dining facility during a visit to the parks. DiningItem will relate to the
 * ItineraryFacilityItem.
 */
public class DiningItem extends ItineraryFacilityItem {

	private String confirmationNumber;
	private String mealPeriod;
	private boolean creditCardGuaranteed;
	private boolean hasAllergies;
	private boolean hasSpecialRequests;

	/**
	 * The superclass copies its own fields from the builder first. This constructor then copies
	 * the dining fields, so changing the builder later does not alter the item.
	 */
	protected DiningItem(Builder builder) {
		super(builder);
		confirmationNumber = builder.confirmationNumber;
		mealPeriod = builder.mealPeriod;
		creditCardGuaranteed = builder.creditCardGuaranteed;
		hasAllergies = builder.hasAllergies;
		hasSpecialRequests = builder.hasSpecialRequests;
	}

	/**
	 * Returns the confirmation number of the item.
	 * 
	 * @return
	 */
	public String getConfirmationNumber() {
		return confirmationNumber;
	}

	/**
	 * Returns the meal period of the item.
	 * 
	 * @return
	 */
	public String getMealPeriod() {
		return mealPeriod;
	}

	/**
	 * Returns true if the item has a credit card guarantee. May not apply to all services.
	 * 
	 * @return
	 */
	public boolean isCreditCardGuaranteed() {
		return creditCardGuaranteed;
	}

	/**
	 * Returns true if the item has allergy information attempted. May not apply to all services.
	 * 
	 * @return
	 */
	public boolean isHasAllergies() {
		return hasAllergies;
	}

	/**
	 * Returns true if the item has special requests. May not apply to all services.
	 * 
	 * @return
	 */
	public boolean isHasSpecialRequests() {
		return hasSpecialRequests;
	}

	public static class Builder extends ItineraryFacilityItem.Builder {

		private String confirmationNumber;
		private String mealPeriod;
		private boolean creditCardGuaranteed;
		private boolean hasAllergies;
		private boolean hasSpecialRequests;

		/**
		 * An empty builder starts with confirmation number and meal period null and all three
		 * flags false.
		 */
		public Builder() {}

		/**
		 * Fills the builder from an itinerary item DTO after the parent builder has read the
		 * shared fields. The confirmation number and meal period stay null when the DTO's
		 * optionals are absent. The three flags are always copied, and itemDTO must not be null.
		 */
		public Builder(ItineraryDTO.ItemDTO itemDTO, Map<String, ItineraryDTO.AssetDTO> assets,
				Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
			super(itemDTO, assets, profiles, friends);
			if (itemDTO.getConfirmationNumber().isPresent()) {
				confirmationNumber = itemDTO.getConfirmationNumber().get();
			}
			if (itemDTO.getMealPeriod().isPresent()) {
				mealPeriod = itemDTO.getMealPeriod().get();
			}
			creditCardGuaranteed = itemDTO.isCreditCardGuaranteed();
			hasAllergies = itemDTO.getHasAllergies();
			hasSpecialRequests = itemDTO.getHasSpecialRequests();
		}

		public Builder confirmationNumber(String confirmationNumber) {
			this.confirmationNumber = confirmationNumber;
			return this;
		}

		public Builder mealPeriod(String mealPeriod) {
			this.mealPeriod = mealPeriod;
			return this;
		}

		public Builder creditCardGuaranteed(boolean creditCardGuaranteed) {
			this.creditCardGuaranteed = creditCardGuaranteed;
			return this;
		}

		public Builder hasAllergies(boolean hasAllergies) {
			this.hasAllergies = hasAllergies;
			return this;
		}

		public Builder hasSpecialRequests(boolean hasSpecialRequests) {
			this.hasSpecialRequests = hasSpecialRequests;
			return this;
		}

		/**
		 * Overrides the parent's build so the result is a DiningItem carrying the dining fields.
		 */
		@Override
		public DiningItem build() {
			return new DiningItem(this);
		}

	}
}
