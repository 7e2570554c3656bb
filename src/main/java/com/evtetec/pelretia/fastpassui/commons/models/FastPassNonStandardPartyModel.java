/*
 * Turns a service-side non-standard party into a card model the UI can show and pass between
 * components as a Parcelable. The static factory looks up the party's facility, view area and park
 * in the supplied maps to build the card header. It then copies dates, counts and entitlement data
 * through the Builder and picks a display-time strategy from the party's type, reason and dates.
 * Static helpers give predicates, a grouping key and a comparator, all keyed on the
 * operational-date strings. Parcel writing and reading must keep the same field order, which is
 * shared with the superclass.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.NonStandardEntitlement;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Immutable apart from a few non-final flags that are only assigned in the constructors. The
 * experience name, park resource, location, image and times live in the superclass.
 */
public class FastPassNonStandardPartyModel extends FastPassBasePartyModel {
    private final String reason;
    private final String entitlementType;
    private boolean hasMultipleParks;
    private boolean hasMultipleExperiences;
    private final int usesAllowed;
    private int partySize;
    /**
     * Never set from the Builder, so a model built by the factory carries false here; its value is
     * only carried through the parcel.
     */
    private boolean fadeOut;
    private boolean spansMultipleDates;
    private final String entitlementId;
    private final Optional<String> returnStartDate;
    private final Optional<String> returnEndDate;
    private final FpUiDisplayTimeStrategy uiDisplayStrategy;
    private final String startOperationalDate;
    private final String endOperationalDate;

    public FastPassNonStandardPartyModel(Builder builder) {
        // A null show time from the builder becomes Optional.absent(), so hasShowTime() and
        // getShowTime() never see null.
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri,
                builder.startDateTime, builder.endDateTime, builder.showTime != null ? Optional.of(builder.showTime) : Optional
                .<Date>absent());
        reason = builder.reason;
        entitlementType = builder.entitlementType;
        usesAllowed = builder.usesAllowed;
        hasMultipleExperiences = builder.hasMultipleExperiences;
        partySize = builder.partySize;
        spansMultipleDates = builder.spansMultipleDates;
        hasMultipleParks = builder.hasMultipleParks;
        entitlementId = builder.entitlementId;
        returnStartDate = builder.returnStartDate;
        returnEndDate = builder.returnEndDate;
        uiDisplayStrategy = builder.uiDisplayStrategy;
        startOperationalDate = builder.startOperationalDate;
        endOperationalDate = builder.endOperationalDate;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public Optional<Date> getShowTime() {
        return showTime;
    }

    public int getPartySize() {
        return partySize;
    }

    public boolean isHasMultipleExperiences() {
        return hasMultipleExperiences;
    }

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
     * Parses with the service date formatter of the given Time. A string the formatter rejects
     * yields absent instead of an exception.
     */
    public Optional<Date> getDateFromString(String date, Time time) {
        try {
            return Optional.of(time.getServiceDateFormatter().parse(date));
        } catch (ParseException e) {
            return Optional.absent();
        }
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    @Override
    public int getViewType() {
        return 10063;
    }

    /**
     * Wraps the factory below as a Guava Function, so a list of parties can be mapped to models
     * with FluentIterable.transform using the same three lookup maps.
     */
    public static Function<NonStandardParty, FastPassNonStandardPartyModel> getNonStandardPartyToStandardPartyModelTransform(final Map<String, Facility> facilityInformation, final Map<String, ViewArea> viewAreas,
                                                                                                                             final Map<String, ParkEntry> parkInfo) {
        return new Function<NonStandardParty, FastPassNonStandardPartyModel>() {
            @Nullable
            @Override
            public FastPassNonStandardPartyModel apply(@Nullable NonStandardParty nonStandardParty) {
                return nonStandardPartyToFastPassNonStandarCardModel(nonStandardParty, facilityInformation, viewAreas, parkInfo);
            }
        };
    }

    public static FastPassNonStandardPartyModel nonStandardPartyToFastPassNonStandarCardModel(@Nullable NonStandardParty nonStandardParty,
                                                                                              Map<String, Facility> facilityInformation,
                                                                                              Map<String, ViewArea> viewAreas,
                                                                                              Map<String, ParkEntry> parkEntryMap) {

        Builder nonStandardCardBuilder;
        // With several experiences the card shows no facility name, location or image. The park
        // name stays the not-found resource unless every experience shares the first one's park
        // and that first facility is in the map.
        if (nonStandardParty.getExperiences().size() > 1) {
            boolean hasMultipleParks = false;
            Integer parkName = R.string.fp_facility_not_found;
            String parkId = nonStandardParty.getExperiences().get(0).getParkId();
            // allMatch compares each experience's park ID against the first one's. For example,
            // IDs A, A, B give false, so hasMultipleParks is true and the park lookup is skipped.
            hasMultipleParks = !FluentIterable.from(nonStandardParty.getExperiences()).allMatch(getPredicateSameParkId(parkId));

            if (!hasMultipleParks) {
                String facilityId = nonStandardParty.getExperiences().get(0).getFacilityDbId();
                if (facilityInformation.containsKey(facilityId)) {
                    // The park comes from the facility's ancestor theme-park ID, not from the
                    // experience's own park ID.
                    parkName = parkEntryMap.get(facilityInformation.get(facilityId).getAncestorThemeParkId()).getNameResourceId();
                }
            }
            nonStandardCardBuilder = new Builder("", parkName, "", "");
            nonStandardCardBuilder.setHasMultipleParks(hasMultipleParks);
            nonStandardCardBuilder.setHasMultipleExperiences(true);
        } else {
            // The single-experience path. The area label defaults to the facility's ancestor land.
            Experience experience = nonStandardParty.getExperiences().get(0);
            if (facilityInformation.containsKey(experience.getFacilityDbId())) {
                Facility facility = facilityInformation.get(experience.getFacilityDbId());
                String areaName = facility.getAncestorLand();
                // A view-area name replaces the land only when the experience reports a view area
                // and that location ID is in viewAreas; otherwise the land name is kept.
                if (experience.hasViewArea() && viewAreas.containsKey(experience.getLocationDbId())) {
                    areaName = viewAreas.get(experience.getLocationDbId()).getName();
                }
                ParkEntry parkEntry = parkEntryMap.get(facility.getAncestorThemeParkId());
                nonStandardCardBuilder = new Builder(facility.getName(), parkEntry.getNameResourceId(), areaName, facility.getDetailImageUrl()
                );
            } else {
                // An unknown facility still yields a card, using placeholder text and the
                // not-found park resource, and the missing ID is logged.
                nonStandardCardBuilder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found, "FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
                DLog.i("Facility ID " + experience.getFacilityDbId() + " Not Found in DB");
            }
            nonStandardCardBuilder.setHasMultipleExperiences(false);
        }
        // Only entitlements with remaining uses count. Their number becomes the party size, and
        // the first one supplies the entitlement ID.
        List<NonStandardEntitlement> nonStandardEntitlements = FluentIterable.from(nonStandardParty.getNonStandardEntitlements())
                .filter(FastPassCommonFunctions.getPredicateToFilterNonStandardEntitlementsWithRemainingUses()).toList();

        nonStandardCardBuilder.setDates(nonStandardParty.getStartDateTime(), nonStandardParty.getEndDateTime()).setShowTime(nonStandardParty.getShowTime())
                .setEntitlementType(nonStandardParty.getEntitlementType()).setReason(nonStandardParty.getReason())
                .setUsesAllowed(nonStandardParty.getUsesAllowed())
                .setPartySize(nonStandardEntitlements.size()).setEntitlementId(nonStandardEntitlements.get(0).getEntitlementId())
                .setPartySize(nonStandardEntitlements.size())
                .setReturnDates(nonStandardParty.getReturnStartDateOptional(), nonStandardParty.getReturnEndDateOptional())
                .setOperationalDates(nonStandardParty.getStartOperationalDate(), nonStandardParty.getEndOperationalDate())
                .setSpansMultipleDates(!nonStandardCardBuilder.startOperationalDate.equals(nonStandardCardBuilder.endOperationalDate));

        // The strategy is worked out from the raw party, not from the builder, so it does not
        // depend on the lookups above.
        nonStandardCardBuilder.setUiDisplayStrategy(getUiDisplayStrategyValue(nonStandardParty));
        return nonStandardCardBuilder.build();

    }

    /**
     * Keeps parties whose end operational date is on or after the given date, comparing the
     * strings character by character. A date equal to the end date gives 0 and is kept. The result
     * matches date order only when both strings share a fixed-width, most-significant-first
     * layout.
     */
    public static Predicate<NonStandardParty> getNonStandardPartyFilterByDatePredicate(final String date) {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                return date.compareTo(input.getEndOperationalDate()) <= 0;
            }
        };
    }

    /**
     * Key function for grouping models: Pair equality compares both elements, so models share a
     * key only when their start and end operational dates are both equal.
     */
    public static Function<FastPassNonStandardPartyModel, Pair<String, String>> getMultimapByStartAndEndDateFunction() {
        return new Function<FastPassNonStandardPartyModel, Pair<String, String>>() {
            @Override
            public Pair<String, String> apply(FastPassNonStandardPartyModel input) {
                return Pair.create(input.getStartOperationalDate(), input.getEndOperationalDate());
            }
        };
    }

    /**
     * Orders models by start operational date as plain strings. Ties on the start date, even with
     * different end dates, compare as 0.
     */
    public static Comparator<FastPassNonStandardPartyModel> getNonStandardPartyModelByDateComparator() {
        return new Comparator<FastPassNonStandardPartyModel>() {
            @Override
            public int compare(FastPassNonStandardPartyModel lhs, FastPassNonStandardPartyModel rhs) {
                return lhs.startOperationalDate.compareTo(rhs.startOperationalDate);
            }
        };
    }

    /**
     * Matches models whose operational span is exactly the given start and end dates. Calling
     * equals on the arguments means a null model field gives false, while a null argument throws.
     */
    public static Predicate<FastPassNonStandardPartyModel> getNonStandardModelSameDatesPredicate(final String startDate, final String endDate) {
        return new Predicate<FastPassNonStandardPartyModel>() {
            @Override
            public boolean apply(@Nullable FastPassNonStandardPartyModel fastPassNonStandardPartyModel) {
                return startDate.equals(fastPassNonStandardPartyModel.startOperationalDate) && endDate.equals(fastPassNonStandardPartyModel.endOperationalDate);
            }
        };
    }

    /**
     * Calling equals on the given ID means an experience with a null park ID gives false.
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
     * A non-"NON" type only chooses between the two NOI strategies by show time. For "NON", a
     * "DAS" reason wins first. Otherwise a non-null start time gives AGR_NEXT_DAY with a return
     * end date or AGR_SAME_DAY without one.
     */
    public static FpUiDisplayTimeStrategy getUiDisplayStrategyValue(NonStandardParty nonStandardParty) {
        if ("NON".equals(nonStandardParty.getEntitlementType())) {
            if (nonStandardParty.getReason() != null && "DAS".equals(nonStandardParty.getReason())) {
                if (nonStandardParty.haShowTime()) {
                    return FpUiDisplayTimeStrategy.DAS_SHOW_TIME;
                }
                return FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME;
            } else if (nonStandardParty.getStartDateTime() != null && nonStandardParty.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.AGR_NEXT_DAY;
            } else if (nonStandardParty.getStartDateTime() != null && !nonStandardParty.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.AGR_SAME_DAY;
            } else if (nonStandardParty.getReturnStartDateOptional().isPresent() && nonStandardParty.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.NON_RANGED;
            } else if (nonStandardParty.getStartDateTime() == null && !nonStandardParty.getReturnEndDateOptional().isPresent()) {
                return FpUiDisplayTimeStrategy.NON_SINGLE;
            } else {
                return FpUiDisplayTimeStrategy.DEFAULT;
            }
        } else {
            if (nonStandardParty.haShowTime()) {
                return FpUiDisplayTimeStrategy.NOI_SHOW_TIME;
            }
            return FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME;
        }
    }

    /**
     * The literal is the receiver, so a party with a null reason is filtered out rather than
     * throwing.
     */
    public static Predicate<NonStandardParty> getPredicateToFilterDas() {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                return "DAS".equals(input.getReason());
            }
        };
    }

    /**
     * A mutable collector for the model's fields. Each setter returns the same instance for
     * chaining, and build() copies the current values into a new model, so one builder can produce
     * several models.
     */
    public static class Builder {
        private String reason;
        private String entitlementType;
        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;
        private int partySize;
        private String experienceName, experienceLocation, experienceUri;
        private int experienceParkRes;
        private int usesAllowed;
        private boolean hasMultipleExperiences;
        private boolean hasMultipleParks;
        private boolean spansMultipleDates;
        private String entitlementId;
        private Optional<String> returnStartDate;
        private Optional<String> returnEndDate;
        private FpUiDisplayTimeStrategy uiDisplayStrategy;
        private String startOperationalDate;
        private String endOperationalDate;

        /**
         * The four header values are fixed at construction. Everything else starts as null, 0 or
         * false until a setter runs.
         */
        public Builder(String experienceName, @StringRes int experienceParkRes, String experienceLocation, String imageUrl) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            experienceUri = imageUrl;
            this.experienceParkRes = experienceParkRes;
        }

        public Builder setDates(Date startDate, Date endDate) {
            startDateTime = startDate;
            endDateTime = endDate;
            return Builder.this;
        }

        public Builder setShowTime(Date showTime) {
            this.showTime = showTime;
            return Builder.this;
        }

        public Builder setUsesAllowed(int usesAllowed) {
            this.usesAllowed = usesAllowed;
            return Builder.this;
        }

        public Builder setEntitlementType(String entitlementType) {
            this.entitlementType = entitlementType;
            return Builder.this;
        }

        public Builder setReason(String reason) {
            this.reason = reason;
            return Builder.this;
        }

        public Builder setHasMultipleExperiences(boolean hasMultipleExperiences) {
            this.hasMultipleExperiences = hasMultipleExperiences;
            return Builder.this;
        }

        public Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return Builder.this;
        }

        public Builder setPartySize(int partySize) {
            this.partySize = partySize;
            return Builder.this;
        }

        public Builder setSpansMultipleDates(boolean spansMultipleDates) {
            this.spansMultipleDates = spansMultipleDates;
            return Builder.this;
        }

        public Builder setHasMultipleParks(boolean hasMultipleParks) {
            this.hasMultipleParks = hasMultipleParks;
            return Builder.this;
        }

        /**
         * Optionals are stored as given. A model built without calling this keeps null Optionals,
         * and writeToParcel would throw on them.
         */
        public Builder setReturnDates(Optional<String> startDate, Optional<String> endDate) {
            this.returnStartDate = startDate;
            this.returnEndDate = endDate;
            return Builder.this;
        }

        /**
         * Both dates feed spansMultipleDates, the grouping key, the comparator and the same-dates
         * predicate, so the factory sets them before they are compared.
         */
        public Builder setOperationalDates(String startDate, String endDate) {
            this.startOperationalDate = startDate;
            this.endOperationalDate = endDate;
            return Builder.this;
        }

        public Builder setUiDisplayStrategy(FpUiDisplayTimeStrategy uiDisplayStrategy) {
            this.uiDisplayStrategy = uiDisplayStrategy;
            return Builder.this;
        }

        /**
         * No field is checked here; a missing value surfaces only later, when it is used.
         */
        public FastPassNonStandardPartyModel build() {
            return new FastPassNonStandardPartyModel(this);
        }

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has read
     * its own. Adding or reordering a field on only one side shifts every later read.
     */
    protected FastPassNonStandardPartyModel(Parcel in) {
        super(in);
        entitlementType = in.readString();
        reason = in.readString();
        usesAllowed = in.readInt();
        partySize = in.readInt();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        hasMultipleExperiences = in.readByte() != 0;
        fadeOut = in.readByte() != 0;
        spansMultipleDates = in.readByte() != 0;
        hasMultipleParks = in.readByte() != 0;
        entitlementId = in.readString();

        String startDate = in.readString();
        String endDate = in.readString();
        // A null string marks an absent Optional, which reverses how writeToParcel flattens the
        // return dates.
        if (startDate == null) {
            returnStartDate = Optional.absent();
        } else {
            returnStartDate = Optional.of(startDate);
        }
        if (endDate == null) {
            returnEndDate = Optional.absent();
        } else {
            returnEndDate = Optional.of(endDate);
        }
        // The strategy travels as its enum ordinal, so both sides need the same constant order. An
        // ordinal outside the array throws ArrayIndexOutOfBoundsException.
        uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
        startOperationalDate = in.readString();
        endOperationalDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        // An absent Optional is written as null, and the parcel constructor turns null back into
        // absent.
        dest.writeString(returnStartDate.isPresent() ? returnStartDate.get() : null);
        dest.writeString(returnEndDate.isPresent() ? returnEndDate.get() : null);
        dest.writeInt(uiDisplayStrategy.ordinal());
        dest.writeString(startOperationalDate);
        dest.writeString(endOperationalDate);
    }

    /**
     * Required by the Parcelable contract. It rebuilds instances through the protected parcel
     * constructor, and newArray gives a typed array of the requested size.
     */
    public static final Parcelable.Creator<FastPassNonStandardPartyModel> CREATOR = new Parcelable.Creator<FastPassNonStandardPartyModel>() {
        @Override
        public FastPassNonStandardPartyModel createFromParcel(Parcel in) {
            return new FastPassNonStandardPartyModel(in);
        }

        @Override
        public FastPassNonStandardPartyModel[] newArray(int size) {
            return new FastPassNonStandardPartyModel[size];
        }
    };
}
