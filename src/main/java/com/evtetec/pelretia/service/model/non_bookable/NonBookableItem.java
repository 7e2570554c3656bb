/*
 * Represents an itinerary facility item that also carries an entitlement name, built through a
 * builder that extends the facility item's builder. The DTO constructor lets the parent builder
 * read the shared item data, then takes the entitlement name when the DTO supplies one. build()
 * passes the builder to the protected constructor, where the parent copies its part before the
 * name is stored.
 */
package com.evtetec.pelretia.service.model.non_bookable;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.ItineraryFacilityItem;

import java.util.Map;

public class NonBookableItem extends ItineraryFacilityItem {

	private String entitlementName;

	protected NonBookableItem(final NonBookableItem.Builder builder) {
		super(builder);
		this.entitlementName = builder.entitlementName;
	}
	
	public String getEntitlementName() {
		return entitlementName;
	}

	public static class Builder extends ItineraryFacilityItem.Builder {

		private String entitlementName;

		public Builder(ItineraryDTO.ItemDTO itemDto, Map<String, ItineraryDTO.AssetDTO> assetMap, Map<String, ProfileDTO> linkedProfleMap, Map<String, FriendDTO> friendMap) {
			super(itemDto, assetMap, linkedProfleMap, friendMap);

			// Without an entitlement name in the DTO the field stays null unless
			// entitlementName(...) is called afterwards.
			if (itemDto.getEntitlementName().isPresent()) {
				this.entitlementName = itemDto.getEntitlementName().get();
			}

		}

		public Builder entitlementName(final String entitlementName) {
			this.entitlementName = entitlementName;
			return this;
		}

        /**
         * Overrides the parent build so that this builder creates the subclass and the entitlement
         * name reaches the item.
         */
        @Override
        public NonBookableItem build() {
            return new NonBookableItem(this);
        }
	}
}
