/*
 * Builds the display card for a non-standard party entitlement and carries it across Android
 * Parcels. getBuilder reads the party model, the facility, view areas and park entries, fills a
 * Builder, parses the return dates with the service date formatter, and picks a display time
 * strategy. build() hands the Builder to the protected constructor, which copies its fields.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order. The
 * party model is set only through setPartyModel, after construction, or read back from a Parcel.
 * Equality and hashing use only a few identity fields.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassNonStandardPartyCardModel extends FastPassBasePartyModel
    implements Parcelable {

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
    private final Date returnStartDateTime;
    private final Date returnEndDateTime;
    private final FpUiDisplayTimeStrategy uiDisplayStrategy;
    private final String startOperationalDate;
    private final String endOperationalDate;
    private Facility facility;
    /**
     * Both ids come from the builder: with several experiences both hold the facility's id, while
     * with one experience facilityID is the facility's id and facilityId is that experience's
     * facility id.
     */
    private final String facilityID;
    private final String facilityId;
    private final String locationId;
    private boolean isRedeemable;
    private EntitlementStatus status;
    /**
     * The builder never fills this field, so a card from build() holds null here until
     * setPartyModel is called; it still takes part in equals and hashCode.
     */
    private DLRFastPassNonStandardPartyModel partyModel;

    /**
     * The base class receives the experience fields, the dates, the show time, the order number
     * and the plan status. Every other field is copied from the builder, so setter calls made on
     * the builder after build() do not change this card's fields.
     */
    protected DLRFastPassNonStandardPartyCardModel(Builder builder, Facility facility,
                                                   String facilityID, String facilityId, String locationId) {
        // A null builder show time becomes an absent Optional, which hasShowTime then reports as
        // false.
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri,
            builder.startDateTime, builder.endDateTime,
            null != builder.showTime ? Optional.of(builder.showTime) : Optional.<Date>absent(),
                builder.myPlanOrderNumber, builder.myPlanStatus);

        this.locationId = locationId;
        this.facility = facility;
        this.facilityID = facilityID;
        this.facilityId = facilityId;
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
        this.status = builder.status;
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public boolean isRedeemable() {
        return isRedeemable;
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

    public Date getReturnEndDateTime() {
        return returnEndDateTime;
    }

    public Optional<String> getReturnEndDate() {
        return returnEndDate;
    }

    /**
     * Parses with the formatter that the given Time supplies; a ParseException gives an absent
     * result instead of being thrown, so an unparsable return date leaves the caller's date-time
     * unset.
     */
    public static Optional<Date> getDateFromString(String value, Time time) {
        try {
            return Optional.of(time.getServiceDateFormatter().parse(value));
        } catch (ParseException e) {
            return Optional.absent();
        }
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public Facility getFacility() {
        return facility;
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

    /**
     * Booleans are written as single bytes (1 or 0), absent Optionals as null strings, null dates
     * as -1, the strategy as its ordinal and the status as its name. The Parcel constructor reads
     * these back in the same sequence, so adding, removing or reordering a write here needs the
     * same change there. uiDisplayStrategy, status and both return date Optionals are
     * dereferenced, so they must be non-null.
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
        dest.writeString(this.returnStartDate.isPresent() ? this.returnStartDate.get() : null);
        dest.writeString(this.returnEndDate.isPresent() ? this.returnEndDate.get() : null);
        dest.writeLong(this.returnStartDateTime != null ? this.returnStartDateTime.getTime() : -1);
        dest.writeLong(this.returnEndDateTime != null ? this.returnEndDateTime.getTime() : -1);
        // Only the ordinal is stored, so reordering the FpUiDisplayTimeStrategy constants changes
        // which strategy a stored number maps back to.
        dest.writeInt(this.uiDisplayStrategy.ordinal());
        dest.writeString(this.startOperationalDate);
        dest.writeString(this.endOperationalDate);
        dest.writeSerializable(facility);
        dest.writeString(this.facilityID);
        dest.writeString(this.facilityId);
        dest.writeString(this.locationId);
        dest.writeByte(this.isRedeemable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(partyModel, flags);
        dest.writeString(status.name());
    }

    public DLRFastPassNonStandardPartyModel getPartyModel() {
        return partyModel;
    }

    public void setPartyModel(DLRFastPassNonStandardPartyModel partyModel) {
        this.partyModel = partyModel;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, after the base class has read
     * its own part.
     */
    protected DLRFastPassNonStandardPartyCardModel(Parcel in) {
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
        String returnStart = in.readString();
        String returnEnd = in.readString();
        // A null string read back becomes absent, which reverses the null written for an absent
        // Optional.
        this.returnStartDate = (returnStart == null) ? Optional.<String>absent()
            : Optional.of(returnStart);
        this.returnEndDate = (returnEnd == null) ? Optional.<String>absent()
            : Optional.of(returnEnd);
        long returnStartDateLong = in.readLong();
        // -1 is the marker that writeToParcel uses for a null date.
        this.returnStartDateTime = returnStartDateLong == -1 ? null : new Date(returnStartDateLong);
        long returnEndDateLong = in.readLong();
        this.returnEndDateTime = returnEndDateLong == -1 ? null : new Date(returnEndDateLong);
        // This indexes values() with the stored ordinal, so the enum must match the one that wrote
        // the Parcel.
        this.uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
        this.startOperationalDate = in.readString();
        this.endOperationalDate = in.readString();
        this.facility = (Facility) in.readSerializable();
        this.facilityID = in.readString();
        this.facilityId = in.readString();
        this.locationId = in.readString();
        this.isRedeemable = in.readByte() != 0;
        // The party model's class loader is passed so that the nested Parcelable can be created.
        this.partyModel = in.readParcelable(DLRFastPassNonStandardPartyModel.class.getClassLoader());
        // valueOf reverses the name() written above and throws if the name is not a constant of
        // EntitlementStatus.
        this.status = EntitlementStatus.valueOf(in.readString());
    }

    /**
     * A shortcut for getBuilder followed by build(); the result has no party model attached.
     */
    public static DLRFastPassNonStandardPartyCardModel nonStandardPartyToFastPassNonStandardCardModel(
        DLRFastPassNonStandardPartyModel model, Facility facility,
        Map<String, ViewArea> viewAreasByLocationId, Map<String, MyPlanParkEntry> parkEntries, String locationId, Time time) {

        return getBuilder(model,facility,viewAreasByLocationId,parkEntries,locationId,time).build();
    }

    /**
     * The model must hold at least one experience and at least one non-standard entitlement,
     * because both lists are read at index 0. The facility must be non-null. Returning the Builder
     * instead of the card lets callers set more fields before building.
     */
    protected static Builder getBuilder(DLRFastPassNonStandardPartyModel model, Facility facility,
       Map<String, ViewArea> viewAreasByLocationId, Map<String, MyPlanParkEntry> parkEntries, String locationId, Time time ){
        final String experienceName;
        final String experienceLocation;
        final String experienceUri;
        String experienceFacilityName;
        final int experienceFacilityParkLocationRes;
        final Builder builder;

        // With several experiences the card shows no name, location or image. Only the park label
        // is set: if the experiences have park ids A, A and B, allMatch(A) is false,
        // hasMultipleParks becomes true and the fp_facility_not_found string is used in place of a
        // park name.
        if (model.getExperiences().size() > 1) {
            // The first experience's park id is the reference that every experience is compared
            // against.
            final String parkResourceId = model.getExperiences().get(0).getParkId();
            boolean hasMultipleParks = !FluentIterable.from(model.getExperiences()).allMatch(getPredicateSameParkId
                (parkResourceId));


          // When every experience shares one park, the label comes from the entry for the
          // facility's own theme park, so parkEntries must contain that id.
          experienceFacilityParkLocationRes = hasMultipleParks ? R.string.fp_facility_not_found :
              parkEntries.get(facility.getAncestorThemeParkId()).getNameResourceId();

          builder = new Builder("", experienceFacilityParkLocationRes,
              "", "", facility, facility.getId(),
              facility.getId(), locationId);
          builder.setHasMultipleParks(hasMultipleParks);
          builder.setHasMultipleExperiences(true);
        } else {
            // With a single experience the card takes its name and list image from the facility.
            experienceName = facility.getName();
            final Experience experience = model.getExperiences().get(0);
            experienceFacilityName = facility.getAncestorLand();
            // A known view area name takes precedence over the facility's land
            if (experience.hasViewArea() && viewAreasByLocationId.containsKey(experience
                .getLocationDbId())) {
                experienceFacilityName = viewAreasByLocationId
                    .get(experience.getLocationDbId()).getName();
            }
            // If the facility has no land and no view area applies, the location is an empty
            // string, not null.
            experienceLocation = experienceFacilityName != null ? experienceFacilityName : "";

            experienceUri = facility.getListImageUrl();
            final String parkId = facility.getAncestorThemeParkId();
            // When the facility has no theme park id, the entry for the first key in parkEntries'
            // key set is used. Which entry that is depends on the map's iteration order, and
            // parkEntries must not be empty.
            final MyPlanParkEntry parkEntry = parkId == null?parkEntries.get((String)parkEntries.keySet().toArray()[0]): parkEntries.get(parkId);
            experienceFacilityParkLocationRes = parkEntry.getNameResourceId();
            builder = new Builder(experienceName, experienceFacilityParkLocationRes, experienceLocation, experienceUri,
                facility,
                facility.getId(), experience.getFacilityId(), locationId);
            builder.setHasMultipleExperiences(false);
        }

        // The number of entitlements becomes the party size, and the first entitlement's id
        // becomes the card's entitlement id; for example, three entitlements give a party size of
        // 3.
        List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements = model.getNonStandardEntitlements();
        // setSpansMultipleDates reads builder.startOperationalDate, so it must stay after
        // setOperationalDates in this chain. Either operational date may be null at that point.
        builder.setDates(model.getStartDateTime(), model.getEndDateTime())
            .setShowTime(model.getShowTime())
            .setEntitlementType(model.getEntitlementType())
            .setReason(model.getReason())
            .setUsesAllowed(model.getUsesAllowed())
            .setPartySize(nonStandardEntitlements.size())
            .setEntitlementId(nonStandardEntitlements.get(0).getEntitlementId())
            .setRedeemable(model.isRedeemable())
            .setPartySize(nonStandardEntitlements.size())
            .setReturnDates(model.getReturnStartDateOptional(), model.getReturnEndDateOptional())
            .setOperationalDates(model.getStartOperationalDate(), model.getEndOperationalDate())
            .setSpansMultipleDates(!Objects.equal(builder.startOperationalDate, builder.endOperationalDate));

        // Parse the return dates into date-times where they can be parsed
        if ((model.getReturnStartDateOptional() != null
            && model.getReturnStartDateOptional().isPresent())) {
            // The Optional string is parsed into a Date; when parsing fails the date-time stays
            // null.
            Optional<Date> returnStartDateTime = getDateFromString(
                model.getReturnStartDateOptional().get(), time);
            builder.setReturnStartDateTime(
                (returnStartDateTime.isPresent()) ? returnStartDateTime.get() : null);
        }
        if (model.getReturnEndDateOptional() != null
            && model.getReturnEndDateOptional().isPresent()) {
            Optional<Date> returnEndDateTime = getDateFromString(
                model.getReturnEndDateOptional().get(), time);
            builder.setReturnEndDateTime(
                (returnEndDateTime.isPresent()) ? returnEndDateTime.get() : null);
        }

        // Spanning several days: show the operational dates instead of times
        if (!isSameDay(model)) {
            // This replaces the return date strings with the operational dates and clears both
            // start and end times. The return date-times parsed above keep their values from the
            // original return dates.
            builder.setReturnDates(Optional.of(model.getStartOperationalDate()),
                Optional.of(model.getEndOperationalDate()));
            builder.setDates(null, null);
        }
        builder.setIsDPA(model.isDPA());
        builder.setIsDPABundle(model.isDPABundle());
        // The strategy is worked out from the model, not from the builder, so the dates cleared
        // above do not affect which strategy is chosen.
        builder.setUiDisplayStrategy(getUiDisplayStrategyValue(model));
        builder.setStatus(model.getStatus());
        builder.setMyPlanOrderNumber(model.getMyPlanOrderNumber());
        builder.setMyPlanStatus(model.getMyPlanStatus());
        return builder;
    }

    /**
     * A missing or empty operational date on either end counts as the same day; otherwise the two
     * strings are compared ignoring case.
     */
    private static boolean isSameDay(DLRFastPassNonStandardPartyModel model) {
        return TextUtils.isEmpty(model.getStartOperationalDate()) || TextUtils
            .isEmpty(model.getEndOperationalDate())
            || model.getStartOperationalDate().equalsIgnoreCase(model.getEndOperationalDate());
    }

    /**
     * The predicate matches an experience when the given park id equals that experience's park id.
     */
    private static Predicate<Experience> getPredicateSameParkId(final String parkResId) {
        return new Predicate<Experience>() {

            @Override
            public boolean apply(Experience input) {
                return parkResId.equals(input.getParkId());
            }
        };
    }

    /**
     * For entitlement type "NON" with reason "DAS", the show time decides between the two DAS
     * strategies. For "NON" with any other reason, the checks run in order and the first match
     * wins; a model that matches none of them falls through to DEFAULT. Any other entitlement
     * type, including null, gives one of the NOI strategies, again chosen by the show time.
     */
    private static FpUiDisplayTimeStrategy getUiDisplayStrategyValue(
        DLRFastPassNonStandardPartyModel model) {
        if ("NON".equals(model.getEntitlementType())) {
            if (model.getReason() != null && "DAS".equals(model.getReason())) {
                if (model.hasShowTime()) {
                    return FpUiDisplayTimeStrategy.DAS_SHOW_TIME;
                } else {
                    return FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME;
                }
            } else {
                // Multi-day entitlements are NON_RANGED whatever their times are, so the
                // time-based checks below apply only to same-day entitlements.
                if (!isSameDay(model)) {
                    return FpUiDisplayTimeStrategy.NON_RANGED;
                } else if (model.getStartDateTime() == null && model
                    .getEndDateTime() != null && model.getReturnStartDateOptional().isPresent()) {
                    return FpUiDisplayTimeStrategy.TIME_STAMPED_UNTIL_END_TIME;
                } else if (model.getStartDateTime() != null && model
                    .getReturnEndDateOptional().isPresent() && model.getEndDateTime() == null) {
                    return FpUiDisplayTimeStrategy.TIME_STAMPED_AFTER_START_TIME;
                } else if (model.getStartDateTime() != null && !model
                    .getReturnEndDateOptional().isPresent() && model.getEndDateTime() != null) {
                    // This check has to stay before AGR_SAME_DAY. That later check takes the
                    // remaining case of a start time, no return end date and no end time.
                    return FpUiDisplayTimeStrategy.AGR_SAME_DAY_END_TIME;
                } else if (model.getStartDateTime() != null && !model
                    .getReturnEndDateOptional().isPresent()) {
                    return FpUiDisplayTimeStrategy.AGR_SAME_DAY;
                } else if (model.getReturnStartDateOptional().isPresent() && model
                    .getReturnEndDateOptional().isPresent()) {
                    return FpUiDisplayTimeStrategy.NON_RANGED;
                } else if (model.getStartDateTime() == null && model.getEndDateTime() == null && model
                    .getReturnEndDateOptional().isPresent()) {
                    return FpUiDisplayTimeStrategy.NON_SINGLE;
                }else if (model.getStartDateTime() == null && model
                    .getReturnStartDateOptional().isPresent()) {
                    return FpUiDisplayTimeStrategy.NON_SINGLE_START_DATE;
                }

            }
        } else {
            if (model.hasShowTime()) {
                return FpUiDisplayTimeStrategy.NOI_SHOW_TIME;
            } else {
                return FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME;
            }
        }

        // Reached only for "NON" entitlements with a reason other than "DAS" that matched none of
        // the checks above.
        return FpUiDisplayTimeStrategy.DEFAULT;
    }


    /**
     * A mutable holder whose setters return this, so calls can be chained. The card constructor
     * reads its fields once, when build() runs. Most setters are package-private; the DPA flags
     * and the plan fields are public.
     */
    public static class Builder {

        private  String experienceName;
        private  int experienceParkRes;
        private  String experienceLocation;
        private  String experienceUri;

        private  boolean isRedeemable;
        private EntitlementStatus status;
        private  String reason;
        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;
        private  String entitlementType;
        private  int usesAllowed;
        private  boolean hasMultipleExperiences;
        private int partySize;
        private boolean spansMultipleDates;
        private String entitlementId;
        private boolean hasMultipleParks;
        private Optional<String> returnStartDate;
        private Optional<String> returnEndDate;
        private Date returnStartDateTime;
        private Date returnEndDateTime;
        private String startOperationalDate;
        private String endOperationalDate;
        private FpUiDisplayTimeStrategy uiDisplayStrategy;
        private Facility facility;
        private String facilityID;
        private String facilityId;
        private String locationId;
        private boolean isDPA;
        private boolean isDPABundle;
        private String myPlanOrderNumber;
        private MyPlanCardStatus myPlanStatus;

        /**
         * Takes the display text, the park resource and the facility ids. Every other field keeps
         * Java's default (null, 0 or false) until a setter is called.
         */
        public Builder(String experienceName,
            int experienceParkRes,
            String experienceLocation,
            String experienceUri, Facility facility, String facilityID, String facilityId, String
            locationId) {

            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.facility = facility;
            this.facilityID = facilityID;
            this.facilityId = facilityId;
            this.locationId = locationId;
            this.experienceParkRes = experienceParkRes;
        }
        /**
         * A null end falls back to the start: setDates(t, null) sets both to t, while
         * setDates(null, null) clears both.
         */
        Builder setDates(Date startDate, Date endDate) {
            this.startDateTime = startDate;
            this.endDateTime = (endDate != null) ? endDate : startDate;
            return this;
        }

        Builder setRedeemable(boolean isRedeemable) {
            this.isRedeemable = isRedeemable;
            return this;
        }

        Builder setStatus(EntitlementStatus status) {
            this.status = status;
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

        Builder setReturnDates(Optional<String> returnStartDate,
                               Optional<String> returnEndDate) {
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

        Builder setUiDisplayStrategy(FpUiDisplayTimeStrategy uiDisplayStrategy) {
            this.uiDisplayStrategy = uiDisplayStrategy;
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

        public Builder setMyPlanOrderNumber(String myPlanOrderNumber){
            this.myPlanOrderNumber = myPlanOrderNumber;
            return this;
        }

        public Builder setMyPlanStatus(MyPlanCardStatus myPlanStatus){
            this.myPlanStatus = myPlanStatus;
            return this;
        }

        /**
         * The facility fields are passed as separate arguments next to the builder itself; the
         * constructor reads everything else from the builder.
         */
        public DLRFastPassNonStandardPartyCardModel build() {
            return new DLRFastPassNonStandardPartyCardModel(this,
                facility, facilityID, facilityId,locationId);
        }
    }

    @Override
    public int getViewType() {
        return FastPassViewTypeConstants.FAST_PASS_NON_STANDARD_PARTY_MODEL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only cards of exactly the same class can be equal, and only the entitlement id, redeemable
     * flag, uses allowed, party model and plan status are compared. Two cards that differ only in
     * dates or names are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DLRFastPassNonStandardPartyCardModel that = (DLRFastPassNonStandardPartyCardModel) o;

       return !(!Objects.equal(this.entitlementId, that.entitlementId) ||
          !Objects.equal(this.isRedeemable, that.isRedeemable) ||
           !Objects.equal(this.usesAllowed, that.usesAllowed) ||
           !Objects.equal(this.partyModel, that.partyModel)||
           !Objects.equal(this.getMyPlanStatus(),that.getMyPlanStatus()));
    }

    /**
     * Hashes the same five values that equals compares, so equal cards get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(entitlementId, isRedeemable, usesAllowed, partyModel, getMyPlanStatus());
    }

    /**
     * Android calls this to rebuild cards from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<DLRFastPassNonStandardPartyCardModel> CREATOR = new Creator<DLRFastPassNonStandardPartyCardModel>() {
        @Override
        public DLRFastPassNonStandardPartyCardModel createFromParcel(Parcel source) {
            return new DLRFastPassNonStandardPartyCardModel(source);
        }

        @Override
        public DLRFastPassNonStandardPartyCardModel[] newArray(int size) {
            return new DLRFastPassNonStandardPartyCardModel[size];
        }
    };
}
