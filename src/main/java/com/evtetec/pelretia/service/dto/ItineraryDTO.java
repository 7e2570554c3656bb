/*
 * Groups the Gson types for an itinerary response. ItemDTO is one itinerary entry with its id,
 * type string, times, flags and optional links to guests, accommodations, party mix, eligibility
 * and an asset id. AssetDTO describes a place with its location fields and media, and MediaDTO
 * holds a large SingleMediaDTO that carries a URL. SerializedName on several ItemDTO fields lets
 * generic JSON keys such as asset, status, subType and assets land in fields with names specific
 * to their use.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ItineraryDTO {
    public static class SingleMediaDTO implements Serializable {
        /**
         * The image address is kept as a raw string, neither parsed nor checked.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class AssetDTO implements Serializable {
        private String name;
        /**
         * All of AssetDTO's Optional fields start as absent(), so a sparse asset record never
         * yields null from these getters; only name, a plain String, can be null.
         */
        private Optional<String> land = Optional.absent();
        private Optional<String> location = Optional.absent();
        private Optional<String> resortArea = Optional.absent();
        private Optional<String> resortAreaName = Optional.absent();
        private Optional<String> standardCheckInTime = Optional.absent();
        private Optional<String> standardCheckOutTime = Optional.absent();
        private Optional<String> facility = Optional.absent();
        private Optional<MediaDTO> media = Optional.absent();
        /**
         * With an element type of Object, Gson turns each error into its generic form: a map for a
         * JSON object, a String for text, and a Double for any number.
         */
        private Optional<List<Object>> errors = Optional.absent();

        public String getName() {
            return name;
        }
        public Optional<String> getLocation() {
            return location;
        }
        public Optional<String> getLand() {
            return land;
        }
        public Optional<String> getResortArea() {
            return resortArea;
        }
        public Optional<String> getResortAreaName() {
            return resortAreaName;
        }
        public Optional<String> getStandardCheckInTime() {
            return standardCheckInTime;
        }
        public Optional<String> getStandardCheckOutTime() {
            return standardCheckOutTime;
        }
        public Optional<String> getFacility() {
            return facility;
        }
        public Optional<MediaDTO> getMedia() {
            return media;
        }
        public Optional<List<Object>> getErrors() {
            return errors;
        }
    }

    public static class MediaDTO implements Serializable {
        /**
         * Unlike AssetDTO's fields, this Optional has no absent() start value, so it is null, not
         * absent, when the JSON lacks a large key.
         */
        private Optional<SingleMediaDTO> large;

        public Optional<SingleMediaDTO> getLarge() {
            return large;
        }
    }

    public static class FastPassAssetDTO implements Serializable {
        /**
         * Holds the asset's content as a plain string; it is null when the key is missing.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class ItemDTO implements Serializable {

        private String id;
        /**
         * Reads the JSON key asset into assetId; without the annotation, Gson would look for a key
         * named assetId.
         */
        @SerializedName(value = "asset")
        private Optional<String> assetId;
        /**
         * The Optional fields in ItemDTO have no absent() start value, so a key missing from the
         * JSON leaves them null. Callers need a null check before calling isPresent on them.
         */
        private Optional<String> confirmationNumber;
        private Optional<String> reservationNumber;
        private String type;
        /**
         * Link values are untyped, so Gson fills them with generic maps, lists, strings or
         * Doubles, and callers must cast each value.
         */
        private Optional<Map<String, Object>> links;
        private Optional<String> ownerId;
        private Optional<String> mealPeriod;
        private Optional<String> entitlementName;
        /**
         * Primitive flags default to false when their key is missing, so a false value may mean
         * either that the JSON said false or that it did not say.
         */
        private boolean hasAllergies;
        private boolean hasSpecialRequests;
        private boolean creditCardGuaranteed;
        private boolean manageable;
        private boolean allDay;
        private Optional<String> facility;
        private Optional<String> description;

        /**
         * getStartDateTime calls clone on this field, so every item's JSON must carry
         * startDateTime; without it the getter throws NullPointerException.
         */
        private Date startDateTime;
        private Optional<Date> endDateTime;
        /**
         * The JSON uses the generic key status; here it is stored as the FastPass status.
         */
        @SerializedName(value = "status")
        private Optional<String> fastPassStatus;
        /**
         * The JSON key subType is stored as the FastPass type.
         */
        @SerializedName(value = "subType")
        private Optional<String> fastPassType;
        /**
         * The JSON key assets is read as a list of FastPassAssetDTO; the singular key asset is
         * mapped to assetId separately.
         */
        @SerializedName(value = "assets")
        private Optional<List<FastPassAssetDTO>> fastPassAssets;

        private Optional<List<GuestDTO>> guests;
        private Optional<List<AccommodationDTO>> accommodations;
        private Optional<PartyMixDTO> partyMix;
        /**
         * Holds the item's eligibility details; like the other ItemDTO Optionals, it is null
         * rather than absent when the key is missing.
         */
        private Optional<OlciEligibilityDTO> olciEligibility;

        public String getId() {
            final String result = this.id;
            return result;
        }

        public Optional<String> getAssetId() {
            final Optional<String> result = this.assetId;
            return result;
        }

        public Optional<String> getConfirmationNumber() {
            final Optional<String> result = this.confirmationNumber;
            return result;
        }

        public Optional<String> getReservationNumber() {
            final Optional<String> result = this.reservationNumber;
            return result;
        }

        public boolean isCreditCardGuaranteed() {
            return creditCardGuaranteed;
        }

        public Optional<String> getMealPeriod() {
            return mealPeriod;
        }

        public Optional<String> getOwnerId() {
            return ownerId;
        }

        public String getType() {
            return type;
        }

        public Optional<String> getEntitlementName() {
            return entitlementName;
        }

        public boolean getHasAllergies() {
            return hasAllergies;
        }

        public boolean getHasSpecialRequests() {
            return hasSpecialRequests;
        }

        public boolean isManageable() { return manageable; }

        public Date getStartDateTime() {
            // Returns a copy, so a caller that changes the returned Date does not change the item.
            // getEndDateTime returns its Optional as stored, without copying the Date inside it.
            final Date result = (Date)this.startDateTime.clone();
            return result;
        }

        public Optional<Date> getEndDateTime() {
            final Optional<Date> result = this.endDateTime;
            return result;
        }

        public Optional<String> getFastPassStatus() {
            final Optional<String> result = this.fastPassStatus;
            return result;
        }

        public Optional<String> getFastPassType() {
            final Optional<String> result = this.fastPassType;
            return result;
        }

        public Optional<List<GuestDTO>> getGuests() {
            final Optional<List<GuestDTO>> result = this.guests;
            return result;
        }

        public Optional<List<FastPassAssetDTO>> getFastPassAssets() {
            final Optional<List<FastPassAssetDTO>> result = this.fastPassAssets;
            return result;
        }

        public Optional<Map<String, Object>> getLinks() {
            final Optional<Map<String, Object>> result = this.links;
            return result;
        }

        /**
         * This is the one getter here named after the DTO type; it returns the partyMix field.
         */
        public Optional<PartyMixDTO> getPartyMixDTO() {
            final Optional<PartyMixDTO> result = this.partyMix;
            return result;
        }

        public Optional<OlciEligibilityDTO> getOlciEligibility() {
            final Optional<OlciEligibilityDTO> result = this.olciEligibility;
            return result;
        }

        public Optional<List<AccommodationDTO>> getAccommodations() {
            final Optional<List<AccommodationDTO>> result = this.accommodations;
            return result;
        }

        public Optional<String> getFacility() {
            final Optional<String> result = this.facility;
            return result;
        }

        public Optional<String> getDescription() {
            final Optional<String> result = this.description;
            return result;
        }

        /**
         * Like the other flags, this is false both when the JSON says false and when allDay is
         * missing.
         */
        public boolean isAllDay() {
            return allDay;
        }
    }
}
