/*
 * Turns a NonStandardParty into a Parcelable card model and carries it between Android components.
 * The static conversion takes the display name, park name resource, location and image either from
 * the single experience or, when there are several, from shared park data only. It then counts the
 * entitlements kept by a shared predicate to get the party size, and picks a
 * FpUiDisplayTimeStrategy from the entitlement type, reason, show time and return dates.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * after the superclass state. Static predicates filter parties by end operational date and by DAS
 * reason, and filter experiences by park id.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Model for UI Holding the Non Standard Party Information. This comprises all non standard experiences and NOI
 */
public class FastPassNonStandardPartyModel extends FastPassBasePartyModel {

    /**
     * DAS and DISABILITY_ACCESS_SERVICE hold the same value: getUiDisplayStrategyValue compares
     * the reason against DAS, while getPredicateToFilterDas uses DISABILITY_ACCESS_SERVICE. NON is
     * compared against the entitlement type, and any other type, including NOI, takes the NOI
     * strategies.
     */
    public static final String DAS = "DAS";
    public static final String NON = "NON";
    public static final String NON_STANDARD_INVENTORY_BOUND = "NOI";
    public static final int VIEW_TYPE = FastPassViewTypeConstants.FAST_PASS_NON_STANDARD_PARTY_MODEL;
    public static final String DISABILITY_ACCESS_SERVICE = "DAS";
    public static final String EMPTY_STRING = "";
    public static final int START_HOUR = 0;
    public static final int END_HOUR = 6;

    /**
     * Both creator methods delegate to the protected Parcel constructor, so that constructor's
     * read order is what unparceling relies on.
     */
    public static final Parcelable.Creator<FastPassNonStandardPartyModel> CREATOR = new Parcelable.Creator<FastPassNonStandardPartyModel>() {

        @Override
        public FastPassNonStandardPartyModel createFromParcel(Parcel pc) {
            return new FastPassNonStandardPartyModel(pc);
        }

        @Override
        public FastPassNonStandardPartyModel[] newArray(int size) {
            return new FastPassNonStandardPartyModel[size];
        }

    };

    private final String entitlementType;
    private final String reason;
    private final int usesAllowed;
    private final boolean hasMultipleExperiences;
    private final String entitlementId;
    private final Optional<String> returnStartDate;
    private final Optional<String> returnEndDate;
    private final FpUiDisplayTimeStrategy uiDisplayStrategy;
    private final String startOperationalDate;
    private final String endOperationalDate;
    /**
     * These four fields are not final. fadeOut has no Builder setter, so a built instance holds
     * false and the value only changes when it is read back from a Parcel.
     */
    private int partySize;
    private boolean spansMultipleDates;
    private boolean hasMultipleParks;
    private boolean fadeOut;

    /**
     * A null showTime in the Builder becomes an absent Optional here, so hasShowTime never sees a
     * null. The return date Optionals are copied as given, so the Builder must set them for
     * writeToParcel to work.
     */
    public FastPassNonStandardPartyModel(FastPassNonStandardPartyModel.Builder builder) {
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri,
                builder.startDateTime, builder.endDateTime,
                builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent(),
                builder.myPlanOrderNumber, builder.myPlanStatus);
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
        this.uiDisplayStrategy = builder.uiDisplayStrategy;
        this.startOperationalDate = builder.startOperationalDate;
        this.endOperationalDate = builder.endOperationalDate;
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

    public int getUsesAllowed() {
        return usesAllowed;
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

    public boolean spansMultipleDates() {
        return spansMultipleDates;
    }

    public FpUiDisplayTimeStrategy getUiDisplayStrategy() {
        return uiDisplayStrategy;
    }

    public Optional<String> getReturnStartDate() {
        return returnStartDate;
    }

    public Optional<String> getReturnEndDate() {
        return returnEndDate;
    }

    public String getStartOperationalDate() {
        return startOperationalDate;
    }

    public String getEndOperationalDate() {
        return endOperationalDate;
    }

    /**
     * Uses no instance state. It parses with the formatter supplied by the given Time, and a
     * ParseException yields an absent Optional instead of propagating.
     */
    public Optional<Date> getDateFromString(String date, Time time) {
        try {
            Date dateParsed = time.getServiceDateFormatter().parse(date);
            return Optional.of(dateParsed);
        } catch (ParseException parseException) {
            return Optional.absent();
        }
    }

    @Override
    public int getViewType() {
        return FastPassViewTypeConstants.FAST_PASS_NON_STANDARD_PARTY_MODEL;
    }

    public boolean isStackViewHolder() {
        return false;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both methods together. Return dates written as null come back as absent
     * Optionals.
     */
    protected FastPassNonStandardPartyModel(Parcel parcel) {
        super(parcel);
        this.entitlementType = parcel.readString();
        this.reason = parcel.readString();
        this.usesAllowed = parcel.readInt();
        this.partySize = parcel.readInt();
        this.hasMultipleExperiences = parcel.readByte() != 0;
        this.fadeOut = parcel.readByte() != 0;
        this.spansMultipleDates = parcel.readByte() != 0;
        this.hasMultipleParks = parcel.readByte() != 0;
        this.entitlementId = parcel.readString();
        String startDate = parcel.readString();
        String endDate = parcel.readString();
        this.returnStartDate = startDate == null ? Optional.<String>absent() : Optional.of(startDate);
        this.returnEndDate = endDate == null ? Optional.<String>absent() : Optional.of(endDate);
        // The strategy is stored as its ordinal, so reordering or inserting
        // FpUiDisplayTimeStrategy constants changes which strategy an existing parcel maps to.
        this.uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[parcel.readInt()];
        this.startOperationalDate = parcel.readString();
        this.endOperationalDate = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass state goes first, then booleans as single bytes (1 or 0), and absent return dates
     * as null strings. uiDisplayStrategy and both return date Optionals must be non-null here, or
     * the isPresent and ordinal calls throw NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(entitlementType);
        dest.writeString(reason);
        dest.writeInt(usesAllowed);
        dest.writeInt(partySize);
        dest.writeByte((byte) (hasMultipleExperiences ? 1 : 0));
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeByte((byte) (spansMultipleDates ? 1 : 0));
        dest.writeByte((byte) (hasMultipleParks ? 1 : 0));
        dest.writeString(entitlementId);
        String startDate = returnStartDate.isPresent() ? returnStartDate.get() : null;
        dest.writeString(startDate);
        String endDate = returnEndDate.isPresent() ? returnEndDate.get() : null;
        dest.writeString(endDate);
        dest.writeInt(uiDisplayStrategy.ordinal());
        dest.writeString(startOperationalDate);
        dest.writeString(endOperationalDate);
    }

    /**
     * Wraps the conversion in a Guava Function for use with FluentIterable.transform. The three
     * maps are captured and read on every apply call.
     */
    public static Function<NonStandardParty, FastPassNonStandardPartyModel>
    getNonStandardPartyToStandardPartyModelTransform(final Map<String, Facility> facilityMap,
                                                     final Map<String, ViewArea> viewAreas,
                                                     final Map<String, MyPlanParkEntry> parkEntryMap) {
        return new Function<NonStandardParty, FastPassNonStandardPartyModel>() {
            @Override
            public FastPassNonStandardPartyModel apply(NonStandardParty input) {
                return nonStandardPartyToFastPassNonStandarCardModel(input, facilityMap, viewAreas, parkEntryMap);
            }
        };
    }

    /**
     * Precondition: the party has at least one experience and at least one entitlement that passes
     * the filter below, since both lists are read with get(0). A facility found in facilityMap
     * must have its ancestor theme park in parkEntryMap, or the lookup returns null and
     * dereferencing it throws.
     */
    public static FastPassNonStandardPartyModel
    nonStandardPartyToFastPassNonStandarCardModel(NonStandardParty input, Map<String, Facility> facilityMap,
                                                  Map<String, ViewArea> viewAreas, Map<String,
            MyPlanParkEntry> parkEntryMap) {

        Builder builder;

        // With several experiences the card does not name a single facility. Name, location and
        // image URI are empty, and the park name is set only when every experience shares one
        // park.
        if (input.getExperiences().size() > 1) {
            String parkId = input.getExperiences().get(0).getParkId();
            // Compares every experience's park id with the first one's. For example, parks A, A
            // and B give true, while A, A and A give false.
            boolean hasMultipleParks = !FluentIterable.from(input.getExperiences())
                    .allMatch(getPredicateSameParkId(parkId));
            // Stays as the not-found resource when experiences span parks or when the first
            // experience's facility is missing from facilityMap.
            int parkName = R.string.fp_facility_not_found;
            String emptyString = "";
            if (!hasMultipleParks) {//all on the same park then name is the same
                String facDbId = input.getExperiences().get(0).getFacilityDbId();
                if (facilityMap.containsKey(facDbId)) {
                    Facility facility = facilityMap.get(facDbId);
                    parkName = parkEntryMap.get(facility.getAncestorThemeParkId()).getNameResourceId();
                }
            }

            builder = new Builder(emptyString, parkName, emptyString, emptyString);
            builder.setHasMultipleParks(hasMultipleParks);
            builder.setHasMultipleExperiences(true);
        } else {
            // With a single experience, the facility supplies the name, park and image, and the
            // location defaults to the facility's ancestor land.
            Experience experience = input.getExperiences().get(0);
            if (facilityMap.containsKey(experience.getFacilityDbId())) {
                Facility facility = facilityMap.get(experience.getFacilityDbId());
                String areaName = facility.getAncestorLand();

                // A view area overrides the land name only when the experience reports one and
                // viewAreas holds its location id; otherwise the land name stays.
                if (experience.hasViewArea() && viewAreas.containsKey(experience.getLocationDbId())) {
                    ViewArea va = viewAreas.get(experience.getLocationDbId());
                    areaName = va.getName();
                }

                MyPlanParkEntry park = parkEntryMap.get(facility.getAncestorThemeParkId());
                builder = new Builder(facility.getName(), park.getNameResourceId(), areaName,
                        facility.getDetailImageUrl());

            } else {
                // A placeholder card is built so that a missing facility id does not stop
                // conversion of the rest of the party.
                builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found,
                        "FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
                String message = "Facility ID " + experience.getFacilityDbId() + " Not Found in DB";
            }
            builder.setHasMultipleExperiences(false);
        }
        // The filtered list drives two values. Its size becomes partySize, and its first element
        // supplies entitlementId. For example, if the predicate keeps 2 of 3 entitlements,
        // partySize is 2.
        List<NonStandardEntitlement> list = FluentIterable.from(input.getNonStandardEntitlements())
                .filter(SHDRFastPassCommonFunctions.getPredicateToFilterNonStandardEntitlementsWithRemainingUses())
                .toList();

        // Order matters in this chain: setOperationalDates runs before the setSpansMultipleDates
        // argument is evaluated, so builder.startOperationalDate already holds the new value. A
        // null start operational date would throw on equals. Two different date strings give
        // spansMultipleDates true.
        builder.setDates(input.getStartDateTime(), input.getEndDateTime()).setShowTime(input.getShowTime())
                .setEntitlementType(input.getEntitlementType())
                .setReason(input.getReason())
                .setUsesAllowed(input.getUsesAllowed()).setPartySize(list.size())
                .setEntitlementId(list.get(0).getEntitlementId()).setPartySize(list.size())
                .setReturnDates(input.getReturnStartDateOptional(), input.getReturnEndDateOptional())
                .setOperationalDates(input.getStartOperationalDate(), input.getEndOperationalDate())
                .setSpansMultipleDates(!builder.startOperationalDate.equals(builder.endOperationalDate));
        // The strategy is derived from the raw input rather than from the builder, so it does not
        // depend on the facility lookups above.
        builder.setUiDisplayStrategy(getUiDisplayStrategyValue(input));
        return builder.build();
    }

    /**
     * Predicate that will include just those non standard parties that haven't reached their end date
     *
     * @param compareDate date compared against the party's end operational date
     * @return the predicate
     */
    public static Predicate<NonStandardParty> getNonStandardPartyFilterByDatePredicate(final String compareDate) {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                // Compares the strings lexicographically, keeping a party when compareDate is
                // equal to or earlier than its end operational date. This matches calendar order
                // only when both strings use the same fixed-width, most-significant-first format.
                // A null compareDate throws.
                return compareDate.compareTo(input.getEndOperationalDate()) <= 0;
            }
        };
    }

    /**
     * Calling equals on the captured parkId means a null parkId throws, while a null park id on an
     * experience just yields false.
     */
    public static Predicate<Experience> getPredicateSameParkId(final String parkId) {
        return new Predicate<Experience>() {
            @Override
            public boolean apply(Experience input) {
                return parkId.equals(input.getParkId());
            }
        };
    }

    /**
     * Decision tree: NON with reason DAS splits on show time. Other NON entitlements are decided
     * by the start time and return dates. Every other entitlement type splits on show time into
     * the NOI strategies.
     */
    public static FpUiDisplayTimeStrategy getUiDisplayStrategyValue(NonStandardParty input) {
        if (NON.equals(input.getEntitlementType())) {
            if (input.getReason() != null && DAS.equals(input.getReason())) {
                if (input.haShowTime()) {
                    return FpUiDisplayTimeStrategy.DAS_SHOW_TIME;
                } else {
                    return FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME;
                }
            }
            // The first two branches cover every non-null start time, so AGR_NEXT_DAY or
            // AGR_SAME_DAY wins whatever the return start date is. NON_RANGED therefore needs a
            // null start with both return dates present, and NON_SINGLE needs a null start with no
            // return end. DEFAULT is reached only for a null start with a return end but no return
            // start.
            if (input.getStartDateTime() != null && input.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.AGR_NEXT_DAY;
            } else if (input.getStartDateTime() != null && !input.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.AGR_SAME_DAY;
            } else if (input.getReturnStartDateOptional().isPresent() && input.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.NON_RANGED;
            } else if (input.getStartDateTime() == null && !input.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.NON_SINGLE;
            }
            return FpUiDisplayTimeStrategy.DEFAULT;
        } else {
            if (input.haShowTime()) {
                return FpUiDisplayTimeStrategy.NOI_SHOW_TIME;
            }
            return FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME;
        }
    }

    /**
     * Calls equals on the constant, so a party with a null reason is excluded rather than
     * throwing.
     */
    public static Predicate<NonStandardParty> getPredicateToFilterDas() {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                return FastPassNonStandardPartyModel.DISABILITY_ACCESS_SERVICE.equals(input.getReason());
            }
        };
    }

    /**
     * The constructor takes the display fields, and the chained setters each return this. Fields
     * left unset stay null, 0 or false, and the model copies them as they are.
     */
    public static class Builder {

        private String experienceName;
        private String experienceLocation;
        private String experienceUri;
        private String entitlementType;
        private String reason;
        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;
        private int usesAllowed;
        private boolean hasMultipleExperiences;
        private String entitlementId;
        private int partySize;
        private boolean spansMultipleDates;
        private boolean hasMultipleParks;
        private Optional<String> returnStartDate;
        private Optional<String> returnEndDate;
        private FpUiDisplayTimeStrategy uiDisplayStrategy;
        private String startOperationalDate;
        private String endOperationalDate;
        private String myPlanOrderNumber;
        private MyPlanCardStatus myPlanStatus;
        /**
         * A string resource id for the park name, not a display string.
         */
        private int experienceParkRes;

        public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }

        public Builder setDates(Date fpStartTime, Date fpEndTime) {
            this.startDateTime = fpStartTime;
            this.endDateTime = fpEndTime;
            return this;
        }

        public Builder setShowTime(Date showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setUsesAllowed(int usesAllowed) {
            this.usesAllowed = usesAllowed;
            return this;
        }

        public Builder setEntitlementType(String entitlementType) {
            this.entitlementType = entitlementType;
            return this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setHasMultipleExperiences(boolean hasMultipleExperiences) {
            this.hasMultipleExperiences = hasMultipleExperiences;
            return this;
        }

        public Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public Builder setPartySize(int partySize) {
            this.partySize = partySize;
            return this;
        }

        public Builder setSpansMultipleDates(boolean spansMultipleDates) {
            this.spansMultipleDates = spansMultipleDates;
            return this;
        }

        public Builder setHasMultipleParks(boolean hasMultipleParks) {
            this.hasMultipleParks = hasMultipleParks;
            return this;
        }

        public Builder setReturnDates(Optional<String> returnStartDate, Optional<String> returnEndDate) {
            this.returnStartDate = returnStartDate;
            this.returnEndDate = returnEndDate;
            return this;
        }

        public Builder setOperationalDates(String startOperationalDate, String endOperationalDate) {
            this.startOperationalDate = startOperationalDate;
            this.endOperationalDate = endOperationalDate;
            return this;
        }

        public Builder setUiDisplayStrategy(FpUiDisplayTimeStrategy uiDisplayStrategy) {
            this.uiDisplayStrategy = uiDisplayStrategy;
            return this;
        }

        private Builder setMyPlanOrderNumber(String myPlanOrderNumber) {
            this.myPlanOrderNumber = myPlanOrderNumber;
            return this;
        }

        private Builder setMyPlanStatus(MyPlanCardStatus myPlanStatus) {
            this.myPlanStatus = myPlanStatus;
            return this;
        }

        public FastPassNonStandardPartyModel build() {
            return new FastPassNonStandardPartyModel(this);
        }

    }
}
