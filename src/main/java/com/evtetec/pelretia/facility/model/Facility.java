package com.evtetec.pelretia.facility.model;

import com.google.common.base.Function;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Model business entity for a Disney facility
 */
public final class Facility implements Serializable {

    /**
     * Maps each facility type to the raw type string it is matched against. Spellings mix case and
     * style, such as "theme-park", "Attraction" and "MerchandiseFacility". Matching is exact, so a
     * string must keep its spelling and case when edited.
     */
    public static enum FacilityDataType {

        /**
         * Destination type
         */
        DESTINATION("destination"),

        /**
         * Resort area
         */
        RESORT_AREA("resort-area"),

        /**
         * Theme park
         */
        THEME_PARK("theme-park"),

        /**
         * Water park
         */
        WATER_PARK("water-park"),

        /**
         * Entertainment Venue
         */
        ENTERTAINMENT_VENUE("Entertainment-Venue"),

        /**
         * Land
         */
        LAND("land"),

        /**
         * Attraction
         */
        ATTRACTIONS("Attraction"),

        /**
         * Dining
         */
        DINING("restaurant"),

        /**
         * Entertainment
         */
        ENTERTAINMENT("Entertainment"),

        /**
         * Events
         */
        EVENTS("Event"),

        /**
         * Tour
         */
        TOURS("tour"),

        /**
         * Shopping
         */
        SHOPPING("MerchandiseFacility"),

        /**
         * Hotels
         */
        HOTELS("resort"),

        /**
         * Spas
         */
        SPAS("Spa"),

        /**
         * Recreation
         */
        RECREATION("Recreation"),

        /**
         * Recreation Activity
         */
        RECREATION_ACTIVITY("recreation-activity"),

        /**
         * Guest Services
         */
        GUEST_SERVICES("guest-service"),

        /**
         * Point Of Interest
         */
        POINT_OF_INTEREST("point-of-interest"),

        /**
         * dpa Points
         */
        DPAPoints("dpaPoint"),

        /**
         * Unknown
         */
        UNKNONW("Unknown");

        private String type;

        /**
         * Constructor
         * 
         * @param itemType that will form the pair.
         */
        private FacilityDataType(final String itemType) {

            this.type = itemType;

        }

        /**
         * Get type.
         * 
         * @return String
         */
        public String getType() {

            return type;

        }

        /**
         * Linear scan over all constants, exact and case-sensitive. Any string with no match,
         * including null and "attraction" in lower case, yields UNKNONW instead of null or an
         * exception, so callers never get null from here.
         */
        public static FacilityDataType findByType(final String typeValue) {
            for (FacilityDataType t : FacilityDataType.values()) {
                if (t.getType().equals(typeValue)) {
                    return t;
                }
            }

            // The fallback is itself a constant, so "Unknown" and any unmatched string give the
            // same result.
            return UNKNONW;
        }

    }

    /**
     * Changing this makes previously serialized facilities fail to deserialize.
     */
    private static final long serialVersionUID = 4246839399757156321L;

    /**
     * This is the only field used by equals and hashCode.
     */
    private final String id;
    private final String altId;
    private final String url;
    private final String name;

    private final FacilityDataType type;

    private final String subType;
    private final String description;
    private final String listImageUrl;
    private final String detailImageUrl;
    private final String digitalRedemptionImageUrl;
    private final String phone;
    private final String ancestorThemePark;
    private final String ancestorWaterPark;
    private final String ancestorResort;
    private final String ancestorResortArea;
    private final String ancestorEntertainmentVenue;
    private final String ancestorFacility;
    /**
     * Set independently of ancestorFacility. Nothing keeps the two consistent, and it is null when
     * the builder never set it.
     */
    private final FacilityDataType ancestorFacilityType;
    private final String ancestorFacilityName;
    private final String ancestorLand;
    private final String ancestorThemeParkId;
    private final String ancestorWaterParkId;
    private final String ancestorResortId;
    private final String ancestorResortAreaId;
    private final String ancestorEntertainmentVenueId;
    private final String ancestorLandId;
    /**
     * Defaults to 0.0 when the builder never sets it, so an unset position reads the same as one
     * at latitude 0.0 and longitude 0.0.
     */
    private final double latitude;
    private final double longitude;
    /**
     * Flags are stored as booleans. The builder derives them from long values.
     */
    private final boolean fastPass;
    private final boolean fastPassPlus;
    private final boolean disneyOwned;
    private final String sponsorName;
    private final String duration;
    /**
     * Duration and dates are kept as raw strings, with no parsing or format check.
     */
    private final String startDate;
    private final String endDate;
    private String distance;

    /**
     * Private constructor
     * 
     * @param builder The builder from where the object is built
     */
    private Facility(final Builder builder) {
        // Each field is copied once at build time, so later builder calls do not reach this
        // instance.
        id = builder.id;
        altId = builder.altId;
        url = builder.url;
        name = builder.name;
        type = builder.type;
        subType = builder.subType;
        description = builder.description;
        listImageUrl = builder.listImageUrl;
        detailImageUrl = builder.detailImageUrl;
        digitalRedemptionImageUrl = builder.digitalRedemptionImageUrl;
        phone = builder.phone;
        ancestorThemePark = builder.ancestorThemePark;
        ancestorWaterPark = builder.ancestorWaterPark;
        ancestorResort = builder.ancestorResort;
        ancestorResortArea = builder.ancestorResortArea;
        ancestorEntertainmentVenue = builder.ancestorEntertainmentVenue;
        ancestorFacility = builder.ancestorFacility;
        ancestorFacilityType = builder.ancestorFacilityType;
        ancestorFacilityName = builder.ancestorFacilityName;
        ancestorLand = builder.ancestorLand;
        ancestorThemeParkId = builder.ancestorThemeParkId;
        ancestorWaterParkId = builder.ancestorWaterParkId;
        ancestorResortId = builder.ancestorResortId;
        ancestorResortAreaId = builder.ancestorResortAreaId;
        ancestorEntertainmentVenueId = builder.ancestorEntertainmentVenueId;
        ancestorLandId = builder.ancestorLandId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        fastPass = builder.fastPass;
        fastPassPlus = builder.fastPassPlus;
        disneyOwned = builder.disneyOwned;
        sponsorName = builder.sponsorName;
        duration = builder.duration;
        startDate = builder.startDate;
        endDate = builder.endDate;
    }

    /**
     * Get Facility Id
     * 
     * @return The facility Id
     */
    public String getId() {
        return id;
    }

    /**
     * Get facility name
     * 
     * @return The facility name
     */
    public String getName() {
        return name;
    }

    public String getAltId() {
        return altId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Get facility type
     * 
     * @return The facility type
     */
    public FacilityDataType getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Get facility description
     * 
     * @return The facility description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the url of the list image of the facility.
     * 
     * @return the url of the list image
     */
    public String getListImageUrl() {
        return listImageUrl;
    }

    /**
     * Gets the url of the detail image of the facility.
     * 
     * @return the url of the detail image
     */
    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    /**
     * Gets the url of the digital redemption image of the facility.
     * 
     * @return the url of the digital redemption image
     */
    public String getDigitalRedemptionImageUrl() {
        return digitalRedemptionImageUrl;
    }

    /**
     * Gets the phone number of the facility.
     * 
     * @return the phone number
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Get the theme park where the facility is
     * 
     * @return the theme park where the facility is
     */
    public String getAncestorThemePark() {
        return ancestorThemePark;
    }

    /**
     * Get the resort where the facility is
     * 
     * @return the resort where the facility is
     */
    public String getAncestorResort() {
        return ancestorResort;
    }

    /**
     * Get the resort area where the facility is
     * 
     * @return the resort area where the facility is
     */
    public String getAncestorResortArea() {
        return ancestorResortArea;
    }

    /**
     * Get the entertainment venue where the facility is
     * 
     * @return the entertainment venue where the facility is
     */
    public String getAncestorEntertainmentVenue() {
        return ancestorEntertainmentVenue;
    }

    /**
     * Get the land where the facility is
     * 
     * @return the land where the facility is
     */
    public String getAncestorLand() {
        return ancestorLand;
    }

    /**
     * Gets the ancestor facility for this facility.
     */
    public String getAncestorFacility() {
        return ancestorFacility;
    }

    /**
     * Gets the ancestor facility name.
     */
    public String getAncestorFacilityName() {
        return ancestorFacilityName;
    }

    /**
     * Gets the ancestor facility type indicates if the direct parent is a Facility
     * 
     * @return facilityType
     */
    public FacilityDataType getAncestorFacilityType() {
        return ancestorFacilityType;
    }

    /**
     * Properties for the map service that return the land or theme park externalId
     * 
     */
    public String getAncestorThemeParkId() {
        return ancestorThemeParkId;
    }

    /**
     * Properties for the map service that return the land or water park externalId
     * 
     */
    public String getAncestorWaterParkId() {
        return ancestorWaterParkId;
    }

    /**
     * Get water park where the facility is
     * 
     * @return the water park where the facility is
     */
    public String getAncestorWaterPark() {
        return ancestorWaterPark;
    }

    /**
     * Properties for the map service that return the land or resort externalId
     * 
     */
    public String getAncestorResortId() {
        return ancestorResortId;
    }

    /**
     * Properties for the map service that return the land or resort area externalId
     * 
     */
    public String getAncestorResortAreaId() {
        return ancestorResortAreaId;
    }

    /**
     * Properties for the map service that return the land entertainment venue externalId
     * 
     */
    public String getAncestorEntertainmentVenueId() {
        return ancestorEntertainmentVenueId;
    }

    /**
     * Properties for the map service that return the land AncestorLand Id. Api expect this to be AncestorLand externalId
     * 
     */
    public String getAncestorLandId() {
        return ancestorLandId;
    }

    /**
     * Gets facility's latitude
     * 
     * @return Facility latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Gets facility's longitude
     * 
     * @return Facility longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns if the facility has FastPass
     *
     * @return True if has FastPass
     */
    public boolean hasFastPass() {
        return fastPass;
    }

    /**
     * Gets the sponsor name.
     * 
     * @return the sponsor name
     */
    public String getSponsorName() {
        return sponsorName;
    }

    /**
     * Gets the event duration.
     * 
     * @return String the event duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Gets the event start date.
     * 
     * @return String the event start date
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Gets the event end date.
     * 
     * @return String the event end date
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * The walking distance from the guest, set after the facility is read; null until then.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof. The class is final, so both give the same
        // result.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail after the exact class check above.
        final Facility facility = (Facility) o;

        // This check is null-safe. Two facilities whose ids are both null are equal, and all other
        // fields are ignored, so facilities with the same id but different names compare equal.
        return Objects.equal(id, facility.id);

    }

    @Override
    public int hashCode() {
        // Guava hashes the id inside a one-element array, so this is not id.hashCode(). A null id
        // gives 31, and "a" gives 31 + 97 = 128. It stays consistent with equals because both use
        // only id.
        return Objects.hashCode(id);
    }

    /**
     * Gets a {@code Function} to transform a {@link Facility} in its String id. A null {@code Facility} is
     * transformed to null.
     * 
     * @return Function
     */
    public static Function<Facility, String> getFacilityToStringTransformFunction() {
        // Each call creates a new stateless instance. The null check maps null entries in a list
        // to null ids instead of throwing.
        return new Function<Facility, String>() {
            @Override
            public String apply(final Facility facility) {
                return (facility != null) ? facility.getId() : null;
            }
        };
    }

    /**
     * Builder class for {@link Facility}
     */
    public final static class Builder {

        private String id;
        private String altId;
        private String url;
        private String name;
        private FacilityDataType type;
        private String subType;
        private String description;
        private String listImageUrl;
        private String detailImageUrl;
        private String digitalRedemptionImageUrl;
        private String phone;
        private String ancestorThemePark;
        private String ancestorWaterPark;
        private String ancestorResort;
        private String ancestorResortArea;
        private String ancestorEntertainmentVenue;
        private String ancestorFacility;
        private FacilityDataType ancestorFacilityType;
        private String ancestorFacilityName;
        private String ancestorLand;
        private String ancestorThemeParkId;
        private String ancestorWaterParkId;
        private String ancestorResortId;
        private String ancestorResortAreaId;
        private String ancestorEntertainmentVenueId;
        private String ancestorLandId;
        private double latitude;
        private double longitude;
        private boolean fastPass;
        private boolean fastPassPlus;
        private boolean disneyOwned;
        private String sponsorName;
        private String duration;
        private String startDate;
        private String endDate;

        /**
         * Creates an empty builder
         */
        public Builder() {
            // Just a default constructor
        }

        /**
         * Build a new builder for the given facility, which will contain all the current facilities data as the
         * starting point of another facility
         * 
         * @param facility The original facility that will contain all the data from the beginning
         */
        public Builder(final Facility facility) {
            // The facility must not be null. Every field is carried over, including those with no
            // getter here, so a facility rebuilt from this builder matches the source field for
            // field.
            id = facility.id;
            altId = facility.altId;
            url = facility.url;
            name = facility.name;
            type = facility.type;
            subType = facility.subType;
            description = facility.description;
            listImageUrl = facility.listImageUrl;
            detailImageUrl = facility.detailImageUrl;
            digitalRedemptionImageUrl = facility.digitalRedemptionImageUrl;
            phone = facility.phone;
            ancestorThemePark = facility.ancestorThemePark;
            ancestorWaterPark = facility.ancestorWaterPark;
            ancestorResort = facility.ancestorResort;
            ancestorResortArea = facility.ancestorResortArea;
            ancestorEntertainmentVenue = facility.ancestorEntertainmentVenue;
            ancestorFacility = facility.ancestorFacility;
            ancestorFacilityType = facility.ancestorFacilityType;
            ancestorFacilityName = facility.ancestorFacilityName;
            ancestorLand = facility.ancestorLand;
            ancestorThemeParkId = facility.ancestorThemeParkId;
            ancestorWaterParkId = facility.ancestorWaterParkId;
            ancestorResortId = facility.ancestorResortId;
            ancestorResortAreaId = facility.ancestorResortAreaId;
            ancestorEntertainmentVenueId = facility.ancestorEntertainmentVenueId;
            ancestorLandId = facility.ancestorLandId;
            latitude = facility.latitude;
            longitude = facility.longitude;
            fastPass = facility.fastPass;
            fastPassPlus = facility.fastPassPlus;
            disneyOwned = facility.disneyOwned;
            sponsorName = facility.sponsorName;
            duration = facility.duration;
            startDate = facility.startDate;
            endDate = facility.endDate;
        }

        public Builder id(final String idFac) {
            // This id alone decides equality and hash code of the built facility.
            id = idFac;

            return this;
        }

        public Builder altId(final String altIdFac) {
            altId = altIdFac;

            return this;
        }

        public Builder url(final String urlFac) {
            url = urlFac;

            return this;
        }

        public Builder name(final String nameFac) {
            name = nameFac;

            return this;
        }

        /**
         * Left null if never called. build() does not substitute UNKNONW.
         */
        public Builder type(final FacilityDataType typeFac) {
            type = typeFac;

            return this;
        }

        public Builder subType(final String subTypeFac) {
            subType = subTypeFac;

            return this;
        }

        public Builder description(final String descriptionFac) {
            description = descriptionFac;

            return this;
        }

        public Builder listImageUrl(final String listImageUrlFac) {
            listImageUrl = listImageUrlFac;

            return this;
        }

        public Builder detailImageUrl(final String detailImageUrlFac) {
            detailImageUrl = detailImageUrlFac;

            return this;
        }

        public Builder digitalRedemptionImageUrl(final String digitalRedemptionImageUrlFac) {
            digitalRedemptionImageUrl = digitalRedemptionImageUrlFac;

            return this;
        }

        public Builder phone(final String phoneFac) {
            phone = phoneFac;

            return this;
        }

        public Builder ancestorThemePark(final String ancestorThemeParkFac) {
            ancestorThemePark = ancestorThemeParkFac;

            return this;
        }

        public Builder ancestorWaterPark(final String ancestorWaterParkFac) {
            ancestorWaterPark = ancestorWaterParkFac;

            return this;
        }

        public Builder ancestorResort(final String ancestorResortFac) {
            ancestorResort = ancestorResortFac;

            return this;
        }

        public Builder ancestorResortArea(final String ancestorResortAreaFac) {
            ancestorResortArea = ancestorResortAreaFac;

            return this;
        }

        public Builder ancestorEntertainmentVenue(final String ancestorEntertainmentVenueFac) {
            ancestorEntertainmentVenue = ancestorEntertainmentVenueFac;

            return this;
        }

        public Builder ancestorFacility(final String ancestorFacilityFac) {
            ancestorFacility = ancestorFacilityFac;

            return this;
        }

        /**
         * Same rule as type: null when not set, not UNKNONW.
         */
        public Builder ancestorFacilityType(final FacilityDataType ancestorFacilityTypeFac) {
            ancestorFacilityType = ancestorFacilityTypeFac;

            return this;
        }

        public Builder ancestorFacilityName(final String ancestorFacilityNameFac) {
            ancestorFacilityName = ancestorFacilityNameFac;

            return this;
        }

        public Builder ancestorLand(final String ancestorLandFac) {
            ancestorLand = ancestorLandFac;

            return this;
        }

        /**
         * Plain double with no range check. Values outside ±90 are stored as given.
         */
        public Builder latitude(final double latitudeFac) {
            latitude = latitudeFac;

            return this;
        }

        /**
         * No range check either. Values outside ±180 are stored as given.
         */
        public Builder longitude(final double longitudeFac) {
            longitude = longitudeFac;

            return this;
        }

        public Builder ancestorThemeParkId(final String ancestorThemeParkId) {
            this.ancestorThemeParkId = ancestorThemeParkId;
            return this;
        }

        public Builder ancestorWaterParkId(final String ancestorWaterParkId) {
            this.ancestorWaterParkId = ancestorWaterParkId;
            return this;
        }

        public Builder ancestorResortId(final String ancestorResortId) {
            this.ancestorResortId = ancestorResortId;
            return this;
        }

        public Builder ancestorResortAreaId(final String ancestorResortAreaId) {
            this.ancestorResortAreaId = ancestorResortAreaId;
            return this;
        }

        public Builder ancestorEntertainmentVenueId(final String ancestorEntertainmentVenueId) {
            this.ancestorEntertainmentVenueId = ancestorEntertainmentVenueId;
            return this;
        }

        public Builder ancestorLandId(final String ancestorLandId) {
            this.ancestorLandId = ancestorLandId;
            return this;
        }

        /**
         * Takes a numeric flag. Any nonzero value is true, so 1, -1 and 2 all set fastPass, and
         * only 0 clears it.
         */
        public Builder fastPass(final long fastPassFac) {

            fastPass = (fastPassFac != 0);

            return this;
        }

        /**
         * Same rule as fastPass: nonzero means true.
         */
        public Builder fastPassPlus(final long fastPassPlusFac) {

            fastPassPlus = (fastPassPlusFac != 0);

            return this;
        }

        /**
         * Same rule as fastPass: nonzero means true.
         */
        public Builder disneyOwned(final long disneyOwnedFac) {

            disneyOwned = (disneyOwnedFac != 0);

            return this;
        }

        public Builder sponsorName(final String sponsorNameFac) {
            sponsorName = sponsorNameFac;

            return this;
        }

        public Builder duration(final String durationFac) {
            duration = durationFac;

            return this;
        }

        public Builder startDate(final String startDateFac) {
            startDate = startDateFac;

            return this;
        }

        public Builder endDate(final String endDateFac) {
            endDate = endDateFac;

            return this;
        }

        /**
         * Builds a new {@link Facility} object from given parameters
         * 
         * @return The built {@link Facility} object
         */
        public Facility build() {
            // No field is validated or given a default beyond Java's own. Strings and types stay
            // null, coordinates stay 0.0 and flags stay false. A facility with no id still builds.
            return new Facility(this);
        }

    }

}
