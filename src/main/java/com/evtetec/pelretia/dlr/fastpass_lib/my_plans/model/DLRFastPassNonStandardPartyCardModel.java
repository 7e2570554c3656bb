/*
 * Holds the data for one non-standard party card and builds it from a party model. The static
 * factory nonStandardPartyToFastPassNonStandardCardModel reads the party, its facility and two
 * lookup maps, fills a Builder step by step, picks a FpUiDisplayTimeStrategy from the party's
 * type, reason and dates, then calls build, whose private constructor copies the builder's fields.
 * The party model itself is attached afterwards through setPartyModel. Instances also cross
 * Android Parcels, so writeToParcel and the Parcel constructor must handle the same fields in the
 * same order after the superclass's part. Equality and hashing look at just four fields.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FpUiDisplayTimeStrategy;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassNonStandardPartyCardModel extends FastPassBasePartyModel implements Parcelable {
    private final String entitlementType;
    private final String reason;
    private final int usesAllowed;
    private final boolean hasMultipleExperiences;
    private int partySize;
    private boolean fadeOut;
    private boolean spansMultipleDates;
    private boolean hasMultipleParks;
    private boolean isDPA;
    private boolean isDPABundle;
    private final String entitlementId;
    private final Optional<String> returnStartDate;
    private final Optional<String> returnEndDate;
    /**
     * Null when the party gave no return start date; writeToParcel stores that case as -1.
     */
    private final Date returnStartDateTime;
    private final Date returnEndDateTime;
    private final FpUiDisplayTimeStrategy uiDisplayStrategy;

    private final String startOperationalDate;
    private final String endOperationalDate;

    private final String facilityID;
    private final String locationId;
    private boolean isRedeemable;

    /**
     * Not filled by the Builder; attached after build through setPartyModel, yet still included in
     * parcelling, equals and hashCode.
     */
    private DLRFastPassNonStandardPartyModel partyModel;

    private DLRFastPassNonStandardPartyCardModel(Builder builder, String facilityID, String locationId) {

        // A null builder show time is passed as Optional.absent rather than null, since
        // hasShowTime calls isPresent on the inherited showTime.
        super(
                builder.experienceName,
                builder.experienceParkRes,
                builder.experienceLocation,
                builder.experienceUri,
                builder.startDateTime,
                builder.endDateTime,
                builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent());
        this.locationId = locationId;
        this.facilityID = facilityID;
        this.reason = builder.reason;
        this.entitlementType = builder.entitlementType;
        this.usesAllowed = builder.usesAllowed;
        this.hasMultipleExperiences = builder.hasMultipleExperiences;
        this.partySize = builder.partySize;
        this.spansMultipleDates = builder.spansMultipleDates;
        this.hasMultipleParks = builder.hasMultipleParks;
        this.entitlementId = builder.entitlementId;
        this.returnStartDate = builder.returnStartDate;
        this.returnEndDate = builder.returnEndDate;
        this.returnStartDateTime = builder.returnStartDateTime;
        this.returnEndDateTime = builder.returnEndDateTime;
        this.uiDisplayStrategy = builder.uiDisplayStrategy;

        this.startOperationalDate = builder.startOperationalDate;
        this.endOperationalDate = builder.endOperationalDate;
        this.isRedeemable = builder.isRedeemable;

        this.isDPA = builder.isDPA;
        this.isDPABundle = builder.isDPABundle;
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public Date getStartDateTime() {
        return startDateTime;
    }


    @Override
    public Date getEndDateTime() {
        return endDateTime;
    }

    @Override
    public Optional<Date> getShowTime() {
        return showTime;
    }

    @Override
    public int getPartySize() {
        return partySize;
    }

    public boolean isHasMultipleExperiences() {
        return hasMultipleExperiences;
    }

    @Override
    public boolean hasShowTime() {
        return showTime.isPresent();
    }

    public boolean hasMultipleParks() {
        return hasMultipleParks;
    }

    public FpUiDisplayTimeStrategy getUiDisplayStrategy() {
        return uiDisplayStrategy;
    }

    public Optional<String> getReturnStartDate() {
        return returnStartDate;
    }

    public Date getReturnStartDateTime() {
        return returnStartDateTime;
    }

    public Optional<String> getReturnEndDate() {
        return returnEndDate;
    }

    public Date getReturnEndDateTime() {
        return returnEndDateTime;
    }

    /**
     * Parses with the Time's service date formatter and turns a ParseException into an absent
     * value instead of throwing.
     */
    public static Optional<Date> getDateFromString(String dateToFormat, Time time) {
        Optional<Date> result;
        try {
            result = Optional.of(time.getServiceDateFormatter().parse(dateToFormat));
        } catch (ParseException e) {
            result = Optional.absent();
        }
        return result;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getFacilityID() {
        return facilityID;
    }

    public String getLocationId() {
        return locationId;
    }

    public boolean isDPA() {
        return isDPA;
    }

    public String getFPType() {
        // Depends only on isDPA; isDPABundle has no effect on the returned string.
        return isDPA ? "premium" : "standard";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes after the superclass's fields in exactly the order the Parcel constructor reads them;
     * adding, removing or reordering a field here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.entitlementType);
        dest.writeString(this.reason);
        dest.writeInt(this.usesAllowed);
        dest.writeInt(this.partySize);
        dest.writeByte(this.hasMultipleExperiences ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.spansMultipleDates ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMultipleParks ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDPA ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDPABundle ? (byte) 1 : (byte) 0);
        dest.writeString(this.entitlementId);
        // An absent Optional is written as a null string, which the reader turns back into absent.
        dest.writeString(this.returnStartDate.isPresent() ? this.returnStartDate.get() : null);
        dest.writeString(this.returnEndDate.isPresent() ? this.returnEndDate.get() : null);
        // A missing date is written as the sentinel -1 so the reader can restore null.
        dest.writeLong(this.returnStartDateTime != null ? this.returnStartDateTime.getTime() : -1);
        dest.writeLong(this.returnEndDateTime != null ? this.returnEndDateTime.getTime() : -1);
        // Stored by ordinal, so reordering FpUiDisplayTimeStrategy constants changes what an
        // existing parcel decodes to; a null strategy throws NullPointerException here.
        dest.writeInt(this.uiDisplayStrategy.ordinal());
        dest.writeString(this.startOperationalDate);
        dest.writeString(this.endOperationalDate);
        dest.writeString(this.facilityID);
        dest.writeString(this.locationId);
        dest.writeByte((byte) (this.isRedeemable ? 1 : 0));
        // May be null when no party model was attached; readParcelable then returns null.
        dest.writeParcelable(this.partyModel, flags);
    }

    @Override
    public boolean isStackViewHolder() {
        return false;
    }

    @Override
    public int getViewType() {
        return 10063;
    }

    public DLRFastPassNonStandardPartyModel getPartyModel() {
        return partyModel;
    }

    public void setPartyModel(DLRFastPassNonStandardPartyModel partyModel) {
        this.partyModel = partyModel;
    }

    /**
     * Rebuilds a card from a Parcel produced by writeToParcel; after super(in) the reads mirror
     * the writes one for one.
     */
    private DLRFastPassNonStandardPartyCardModel(Parcel in) {
        super(in);
        this.entitlementType = in.readString();
        this.reason = in.readString();
        this.usesAllowed = in.readInt();
        this.partySize = in.readInt();
        this.hasMultipleExperiences = in.readByte() != 0;
        this.fadeOut = in.readByte() != 0;
        this.spansMultipleDates = in.readByte() != 0;
        this.hasMultipleParks = in.readByte() != 0;
        this.isDPA = in.readByte() != 0;
        this.isDPABundle = in.readByte() != 0;
        this.entitlementId = in.readString();
        String tmpReturnStartDate = in.readString();
        String tmpReturnEndDate = in.readString();
        // Maps the null written for an absent Optional back to Optional.absent.
        this.returnStartDate = tmpReturnStartDate == null ? Optional.<String>absent() : Optional.of(tmpReturnStartDate);
        this.returnEndDate = tmpReturnEndDate == null ? Optional.<String>absent() : Optional.of(tmpReturnEndDate);
        long tmpStartDateTime = in.readLong();
        // The -1 sentinel becomes null again; any other value becomes a Date with those epoch
        // milliseconds.
        this.returnStartDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.returnEndDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
        // Indexes the enum's values by the stored ordinal; an ordinal outside the array throws
        // ArrayIndexOutOfBoundsException.
        this.uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
        this.startOperationalDate = in.readString();
        this.endOperationalDate = in.readString();
        this.facilityID = in.readString();
        this.locationId = in.readString();
        this.isRedeemable = in.readByte() != 0;
        // The party model class's loader is passed so the nested Parcelable can be instantiated.
        this.partyModel = in.readParcelable(DLRFastPassNonStandardPartyModel.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to unparcel the type and to create typed arrays.
     */
    public static final Creator<DLRFastPassNonStandardPartyCardModel> CREATOR = new Creator<DLRFastPassNonStandardPartyCardModel>() {
        public DLRFastPassNonStandardPartyCardModel createFromParcel(Parcel source) {
            return new DLRFastPassNonStandardPartyCardModel(source);
        }

        public DLRFastPassNonStandardPartyCardModel[] newArray(int size) {
            return new DLRFastPassNonStandardPartyCardModel[size];
        }
    };

    /**
     * Preconditions: the party has at least one experience and at least one entitlement left after
     * the remaining-uses filter, since both lists are read with get(0); the park entry looked up
     * for the facility must exist, because its name resource id is read without a null check; and
     * the party's start operational date must be non-null for the equals call below.
     */
    public static DLRFastPassNonStandardPartyCardModel nonStandardPartyToFastPassNonStandardCardModel(
            DLRFastPassNonStandardPartyModel nonStandardParty,
            Facility facility,
            Map<String, ViewArea> viewAreaMap,
            Map<String, ParkEntry> parkEntryMap,
            String locationId, Time time) {
        Builder builder;
        // With two or more experiences the card shows no name, location or image, and a park name
        // only when every experience shares the first one's park id; for park ids A, A, B allMatch
        // fails, multipleParks is true and parkRes keeps the fallback resource.
        if (nonStandardParty.getExperiences().size() > 1) {
            String firstParkId = nonStandardParty.getExperiences().get(0).getParkId();
            boolean multipleParks = !FluentIterable.from(nonStandardParty.getExperiences()).allMatch(getPredicateSameParkId(firstParkId));

            int parkRes = R.string.fp_facility_not_found;
            if (!multipleParks) {
                // The park used for the name comes from the facility, not from the experiences
                // that were just compared.
                String parkId = facility.getAncestorThemeParkId();
                ParkEntry disneyPark = parkEntryMap.get(parkId);
                parkRes = disneyPark.getNameResourceId();
            }
            builder = new Builder("", parkRes, "", "", facility.getId(), locationId);
            builder.setHasMultipleParks(multipleParks);
            builder.setHasMultipleExperiences(true);

        } else {
            // Single experience: name and image come from the facility; the location is the
            // facility's ancestor land, replaced by the view area's name only when the experience
            // has a view area and its location id is a key in viewAreaMap.
            Experience firstExperience = nonStandardParty.getExperiences().get(0);
            String locationName = facility.getAncestorLand();
            if (firstExperience.hasViewArea() && viewAreaMap.containsKey(firstExperience.getLocationDbId())) {
                ViewArea viewArea = viewAreaMap.get(firstExperience.getLocationDbId());
                locationName = viewArea.getName();
            }
            String parkId = facility.getAncestorThemeParkId();
            ParkEntry disneyPark;
            // Without an ancestor park id the first key of parkEntryMap is used, so the chosen
            // park depends on the map's iteration order; an empty map throws
            // ArrayIndexOutOfBoundsException.
            if (parkId == null) {
                String firstKey = (String) parkEntryMap.keySet().toArray()[0];
                disneyPark = parkEntryMap.get(firstKey);
            } else {
                disneyPark = parkEntryMap.get(parkId);
            }
            builder = new Builder(
                    facility.getName(),
                    disneyPark.getNameResourceId(),
                    locationName,
                    facility.getListImageUrl(),
                    facility.getId(),
                    locationId);
            builder.setHasMultipleExperiences(false);
        }

        List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements = nonStandardParty.getNonStandardEntitlements();
        // Only entitlements passing the remaining-uses predicate count: with four entitlements of
        // which one has no uses left, partySize becomes 3 and the entitlement id comes from the
        // first of the remaining three.
        nonStandardEntitlements = FluentIterable.from(nonStandardEntitlements)
                .filter(DLRFastPassCommonFunctions.getPredicateToFilterNonStandardEntitlementsWithRemainingUses()).toList();
        // setSpansMultipleDates reads builder.startOperationalDate, which setOperationalDates has
        // already stored because the chain's earlier calls run before this argument is evaluated;
        // equal start and end strings give false.
        builder.setDates(nonStandardParty.getStartDateTime(), nonStandardParty.getEndDateTime())
                .setShowTime(nonStandardParty.getShowTime())
                .setEntitlementType(nonStandardParty.getEntitlementType())
                .setReason(nonStandardParty.getReason())
                .setUsesAllowed(nonStandardParty.getUsesAllowed())
                .setPartySize(nonStandardEntitlements.size())
                .setEntitlementId(nonStandardEntitlements.get(0).getEntitlementId())
                .setRedeemable(nonStandardParty.isRedeemable())
                .setPartySize(nonStandardEntitlements.size())
                .setReturnDates(nonStandardParty.getReturnStartDateOptional(), nonStandardParty.getReturnEndDateOptional())
                .setOperationalDates(nonStandardParty.getStartOperationalDate(), nonStandardParty.getEndOperationalDate())
                .setSpansMultipleDates(!builder.startOperationalDate.equals(builder.endOperationalDate));

        // Left unset when the party has no return date, so the builder's Date stays null and is
        // parcelled as -1.
        if (nonStandardParty.getReturnStartDate() != null) {
            builder.setReturnStartDateTime(nonStandardParty.getReturnStartDate());
        }
        if (nonStandardParty.getReturnEndDate() != null) {
            builder.setReturnEndDateTime(nonStandardParty.getReturnEndDate());
        }
        builder.setIsDPA(nonStandardParty.isDPA());
        builder.setIsDPABundle(nonStandardParty.isDPABundle());

        // Chosen from the party, not the builder, so it sees the party's own end time before
        // setDates substituted the start time for a null end.
        FpUiDisplayTimeStrategy displayStrategy = getUiDisplayStrategyValue(nonStandardParty);
        builder.setUiDisplayStrategy(displayStrategy);

        return builder.build();
    }

    /**
     * Compares with parkId.equals, so a null first park id throws NullPointerException while an
     * experience with a null park id simply fails the match.
     */
    private static Predicate<Experience> getPredicateSameParkId(final String parkId) {
        return new Predicate<Experience>() {
            @Override
            public boolean apply(Experience input) {
                return parkId.equals(input.getParkId());
            }
        };
    }

    /**
     * Any entitlement type other than NON, including null, falls to the last branch and gives
     * NOI_SHOW_TIME or NOI_NO_SHOW_TIME depending on the show time.
     */
    private static FpUiDisplayTimeStrategy getUiDisplayStrategyValue(DLRFastPassNonStandardPartyModel input) {
        // For type NON, reason DAS picks a DAS strategy by show time; otherwise tests run in
        // order: start and return end give AGR_NEXT_DAY, start and end without return end give
        // AGR_SAME_DAY_END_TIME, start alone gives AGR_SAME_DAY, then with no start both return
        // dates give NON_RANGED, no return end gives NON_SINGLE, and only a return end without
        // return start reaches DEFAULT. For example NON, reason null, a start time, no end and no
        // return end yields AGR_SAME_DAY.
        return  "NON".equals(input.getEntitlementType()) ?
                        (input.getReason() != null && input.getReason().equals("DAS")) ?
                                        (input.hasShowTime() ? FpUiDisplayTimeStrategy.DAS_SHOW_TIME : FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME) :
                        (input.getStartDateTime() != null && input.getReturnEndDateOptional().isPresent()) ?
                                        FpUiDisplayTimeStrategy.AGR_NEXT_DAY :
                        (input.getStartDateTime() != null && !input.getReturnEndDateOptional().isPresent() && input.getEndDateTime() != null) ?
                                        FpUiDisplayTimeStrategy.AGR_SAME_DAY_END_TIME :
                        (input.getStartDateTime() != null && !input.getReturnEndDateOptional().isPresent()) ?
                                        FpUiDisplayTimeStrategy.AGR_SAME_DAY :
                        (input.getReturnStartDateOptional().isPresent() && input.getReturnEndDateOptional().isPresent()) ?
                                        FpUiDisplayTimeStrategy.NON_RANGED :
                        (input.getStartDateTime() == null && !input.getReturnEndDateOptional().isPresent()) ?
                                        FpUiDisplayTimeStrategy.NON_SINGLE : FpUiDisplayTimeStrategy.DEFAULT :
                                (input.hasShowTime() ? FpUiDisplayTimeStrategy.NOI_SHOW_TIME : FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME);

    }

    /**
     * Compares only entitlement id, redeemable flag, uses allowed and the attached party model, so
     * cards differing in dates, names or display strategy are equal; getClass excludes subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DLRFastPassNonStandardPartyCardModel that = (DLRFastPassNonStandardPartyCardModel) o;

        return Objects.equal(this.entitlementId, that.entitlementId) &&
                Objects.equal(this.isRedeemable, that.isRedeemable) &&
                Objects.equal(this.usesAllowed, that.usesAllowed) &&
                Objects.equal(this.partyModel, that.partyModel);
    }

    /**
     * Hashes the same four fields equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(entitlementId, isRedeemable, usesAllowed, partyModel);
    }

    /**
     * Collects values for the card; fields left unset keep Java defaults (null, 0, false), and
     * build performs no checks.
     */
    static public class Builder {
        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;
        private String experienceName;
        private String experienceLocation;
        private String experienceUri;
        private String entitlementType;
        private String reason;
        private int usesAllowed;
        private boolean hasMultipleExperiences;
        private String facilityID;
        private String locationId;
        private int experienceParkRes;
        private int partySize;
        private String entitlementId;
        private boolean spansMultipleDates;
        private boolean hasMultipleParks;
        private boolean isDPA;
        private boolean isDPABundle;
        private Optional<String> returnStartDate;
        private Optional<String> returnEndDate;
        private Date returnStartDateTime;
        private Date returnEndDateTime;
        private FpUiDisplayTimeStrategy uiDisplayStrategy;

        private String startOperationalDate;
        private String endOperationalDate;

        private boolean isRedeemable;

        public Builder(String experienceName, int experienceParkRes,
                String experienceLocation, String experienceUri, String facilityID, String locationId) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.facilityID = facilityID;
            this.locationId = locationId;
            this.experienceParkRes = experienceParkRes;
        }


        /**
         * A null end falls back to the start, so a party with only a start time gets equal start
         * and end.
         */
        Builder setDates(Date startDateTime, Date endDateTime) {
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime != null ? endDateTime : startDateTime;
            return this;
        }

        Builder setRedeemable(boolean isRedeemable){
            this.isRedeemable = isRedeemable;
            return this;
        }

        Builder setShowTime(Date showTime) {
            this.showTime = showTime;
            return this;
        }

        Builder setUsesAllowed(int usesAllowed) {
            this.usesAllowed = usesAllowed;
            return this;
        }

        Builder setEntitlementType(String entitlementType) {
            this.entitlementType = entitlementType;
            return this;
        }

        Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        Builder setHasMultipleExperiences(boolean hasMultipleExperiences) {
            this.hasMultipleExperiences = hasMultipleExperiences;
            return this;
        }

        Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        Builder setPartySize(int partySize) {
            this.partySize = partySize;
            return this;
        }

        Builder setSpansMultipleDates(boolean spansMultipleDates) {
            this.spansMultipleDates = spansMultipleDates;
            return this;
        }

        Builder setHasMultipleParks(boolean hasMultipleParks) {
            this.hasMultipleParks = hasMultipleParks;
            return this;
        }

        /**
         * Must be called before the built card is parcelled, since writeToParcel calls isPresent
         * on both Optionals.
         */
        Builder setReturnDates(Optional<String> returnStartDate, Optional<String> returnEndDate) {
            this.returnStartDate = returnStartDate;
            this.returnEndDate = returnEndDate;
            return this;
        }

        Builder setReturnStartDateTime(Date returnStartDateTime) {
            this.returnStartDateTime = returnStartDateTime;
            return this;
        }

        Builder setReturnEndDateTime(Date returnEndDateTime) {
            this.returnEndDateTime = returnEndDateTime;
            return this;
        }

        Builder setOperationalDates(String startOperationalDate, String endOperationalDate) {
            this.startOperationalDate = startOperationalDate;
            this.endOperationalDate = endOperationalDate;
            return this;
        }

        Builder setUiDisplayStrategy(FpUiDisplayTimeStrategy strategy) {
            this.uiDisplayStrategy = strategy;
            return this;
        }

        public Builder setIsDPA(boolean isDPA) {
            this.isDPA = isDPA;
            return this;
        }

        public Builder setIsDPABundle(boolean isDPABundle) {
            this.isDPABundle = isDPABundle;
            return this;
        }

        /**
         * Takes facilityID and locationId from the constructor arguments, which no setter changes.
         */
        public DLRFastPassNonStandardPartyCardModel build() {
            return new DLRFastPassNonStandardPartyCardModel(this, facilityID, locationId);
        }
    }
}
