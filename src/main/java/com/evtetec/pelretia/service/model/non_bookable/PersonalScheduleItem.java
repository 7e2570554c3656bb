/*
 * Represents a personal schedule entry on an itinerary, adding a facility name, entitlement name
 * and description to the base itinerary item. Its builder extends the base itinerary builder. The
 * DTO constructor first lets the parent read the item, linked profile and friend data, then copies
 * each of the three optional DTO values that is present. The fluent setters can override those
 * values afterwards. build() passes the builder to the protected constructor, which lets the
 * parent copy its part before the three strings are taken.
 */
package com.evtetec.pelretia.service.model.non_bookable;

import com.evtetec.pelretia.service.dto.FriendDTO;
import com.evtetec.pelretia.service.dto.ItineraryDTO;
import com.evtetec.pelretia.service.dto.ProfileDTO;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;

import java.util.Map;

public class PersonalScheduleItem extends ItineraryItem {

    private String facilityName;
    private String entitlementName;
    private String description;

    protected PersonalScheduleItem(Builder builder) {
        super(builder);
        this.facilityName = builder.facilityName;
        this.entitlementName = builder.entitlementName;
        this.description = builder.description;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getEntitlementName() {
        return entitlementName;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder extends ItineraryItem.ItineraryBuilder {

        private String facilityName;
        private String entitlementName;
        private String description;

        public Builder(ItineraryDTO.ItemDTO itemDto, Map<String, ItineraryDTO.AssetDTO> assetMap, Map<String, ProfileDTO> linkedProfleMap, Map<String, FriendDTO> friendMap) {
            super(itemDto, linkedProfleMap, friendMap);
            // Each optional value is copied only when present, so a missing facility, entitlement
            // or description leaves its field null.
            if (itemDto.getFacility().isPresent()) {
                this.facilityName = itemDto.getFacility().get();
            }

            if (itemDto.getEntitlementName().isPresent()) {
                this.entitlementName = itemDto.getEntitlementName().get();
            }

            if (itemDto.getDescription().isPresent()) {
                this.description = itemDto.getDescription().get();
            }

        }

        /**
         * Overwrites whatever the DTO constructor set; the facility argument is stored as
         * facilityName.
         */
        public Builder facilityName(final String facility) {
            this.facilityName = facility;
            return this;
        }

        public Builder entitlementName(final String entitlementName) {
            this.entitlementName = entitlementName;
            return this;
        }

        public Builder description(final String description) {
            this.description = description;
            return this;
        }

        /**
         * Returns the subclass so that the three extra fields end up on the built item.
         */
        @Override
        public PersonalScheduleItem build() {
            return new PersonalScheduleItem(this);
        }
    }
}
