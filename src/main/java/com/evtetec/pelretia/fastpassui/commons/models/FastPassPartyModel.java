/*
 * Builds and carries one booked party for display, parcelable between Android components.
 * standardPartyToFastPassPartyModel resolves names from the facility, view-area and park maps,
 * keeps only the entitlements the booked predicate accepts, and derives the party size, all ids,
 * the cancelable ids and the first entitlement id; it then hands everything through Builder to the
 * constructor. Identity via equals and hashCode is the entitlement id alone. The static factories
 * return Guava functions, predicates and a comparator used to group by operational date, sort by
 * start time and find cancelable parties. writeToParcel and the Parcel constructor must keep one
 * field order.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Represents an entitlementId and all its associated data.
 */
public class FastPassPartyModel extends FastPassBasePartyModel {

    private final String facilityType;
    private final String facilityDbId;
    private final String locationDbId;
    private final String operationalDate;
    private final String entitlementId;
    private final String facilityId;
    /**
     * Stored exactly as the builder held it, so a caller that keeps the list and edits it changes
     * this model too; null if the builder never set it.
     */
    private final List<String> allEntitlementsIds;
    /**
     * Subset of the booked ids whose entitlements passed the can-cancel filter;
     * allEntitlementsCanBeCanceled and canBeCancelled both read its size, so it must be non-null
     * before they are called.
     */
    private final List<String> allCancelableEntitlements;

    /**
     * Starts as the count of booked entitlements but is mutable; it is not tied to
     * allEntitlementsIds after construction, so setPartySize can make the two disagree.
     */
    private int partySize;
    private boolean beingCancelled;
    private boolean requestCancel;
    private boolean fadeOut;
    private boolean isInventoryNotEnough;
    /**
     * Not written to the parcel, so it comes back null after a round trip.
     */
    private String modifiedTitle;

    /**
     * A null show time becomes Optional.absent for the base class; both cancel flags start false,
     * while fadeOut and isInventoryNotEnough keep their default false.
     */
    public FastPassPartyModel(final Builder builder) {
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri, builder.startDateTime,
                builder.endDateTime, builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent());
        this.partySize = builder.partySize;
        this.operationalDate = builder.operationalDate;
        this.entitlementId = builder.entitlementId;
        this.allEntitlementsIds = builder.allEntitlementsIds;
        this.allCancelableEntitlements = builder.allCancelableEntitlements;
        this.beingCancelled = false;
        this.requestCancel = false;
        this.facilityId = builder.facilityId;
        this.facilityType = builder.facilityType;
        this.facilityDbId = builder.facilityDbId;
        this.locationDbId = builder.locationDbId;
    }

    /**
     * True only when every counted party member is cancelable; for example, 3 booked with 2
     * cancelable gives 3 == 2, which is false, and 0 booked with 0 cancelable gives true.
     */
    public boolean allEntitlementsCanBeCanceled() {
        return partySize == allCancelableEntitlements.size();
    }

    @Override
    public int getPartySize() {
        return partySize;
    }

    public void setPartySize(final int partySize) {
        this.partySize = partySize;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public List<String> getAllEntitlementsIds() {
        return allEntitlementsIds;
    }

    public List<String> getAllCancelableEntitlements() {
        return allCancelableEntitlements;
    }

    public String getOperationalDate() {
        return operationalDate;
    }

    public boolean isBeingCancelled() {
        return beingCancelled;
    }

    public void setBeingCancelled(final boolean beingCancelled) {
        this.beingCancelled = beingCancelled;
    }

    public boolean isRequestCancel() {
        return requestCancel;
    }

    public boolean isInventoryNotEnough() {
        return isInventoryNotEnough;
    }

    public void setInventoryNotEnough(final boolean isInventoryNotEnough) {
        this.isInventoryNotEnough = isInventoryNotEnough;
    }

    @Override
    public int hashCode() {
        // A null entitlementId counts as 0. Example: an id hashing to 7 gives 7. Changing
        // partySize does not change the hash, matching equals.
        return entitlementId == null ? 0 : entitlementId.hashCode();
    }

    /**
     * Equality ignores times, facility and size, so two models whose entitlement ids match are
     * equal; FastPassPartyModelGroupByDate.contains and remove rely on this, and two models with
     * null ids are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // FastPassPartyModel.
        if (getClass() != object.getClass()) {
            return false;

        }
        final FastPassPartyModel fastPassPartyModel = (FastPassPartyModel) object;
        return Objects.equal(entitlementId, fastPassPartyModel.entitlementId);
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityDbId() {
        return facilityDbId;
    }

    public String getLocationDbId() {
        return locationDbId;
    }

    public String getModifiedTitle() {
        return modifiedTitle;
    }

    public void setModifiedTitle(final String modifiedTitle) {
        this.modifiedTitle = modifiedTitle;
    }

    /**
     * Needs only one cancelable entitlement, unlike allEntitlementsCanBeCanceled, which needs all
     * of them.
     */
    public boolean canBeCancelled() {
        return !getAllCancelableEntitlements().isEmpty();
    }

    /**
     * Same facility database id plus equal show time, start, end and operational date;
     * Objects.equal treats two nulls as equal, so two models with no start time still match on
     * that field.
     */
    public boolean sameExperienceAndTime(final FastPassPartyModel standardPartyModel) {
        return sameExperience(standardPartyModel) && Objects.equal(showTime, standardPartyModel.showTime) && Objects
                .equal(startDateTime, standardPartyModel.startDateTime) && Objects.equal(endDateTime, standardPartyModel.endDateTime) && Objects
                .equal(operationalDate, standardPartyModel.operationalDate);
    }

    /**
     * Compares only facilityDbId; the facility id, type and location are not consulted.
     */
    public boolean sameExperience(final FastPassPartyModel standardPartyModel) {
        return Objects.equal(facilityDbId, standardPartyModel.facilityDbId);
    }

    /**
     * Copies every builder field from the detail model; the cancel, fade and inventory flags and
     * modifiedTitle are not carried over and restart at their defaults.
     */
    public static FastPassPartyModel createFromFastPassDetailPartyModel(final FastPassDetailPartyModel fastPassDetailPartyModel) {
        final Builder builder = new Builder(fastPassDetailPartyModel.getExperienceName(), fastPassDetailPartyModel.getExperienceParkRes(),
                fastPassDetailPartyModel.getExperienceLocationName(), fastPassDetailPartyModel.getExperienceImgUrl());
        builder.setFacilityId(fastPassDetailPartyModel.getFacilityId()).setFacilityType(fastPassDetailPartyModel.getFacilityType())
                .setFacilityDbId(fastPassDetailPartyModel.getFacilityDbId()).setLocationDbId(fastPassDetailPartyModel.getLocationDbId())
                .setDates(fastPassDetailPartyModel.getOperationalDate(), fastPassDetailPartyModel.getStartDateTime(),
                        fastPassDetailPartyModel.getEndDateTime()).setShowTime(fastPassDetailPartyModel.getShowTime())
                .setPartySize(fastPassDetailPartyModel.getPartySize())
                .setAllEntitlementsIds(fastPassDetailPartyModel.getAllEntitlementsIds())
                .setAllCancelableEntitlements(fastPassDetailPartyModel.getAllCancelableEntitlements())
                .setEntitlementId(fastPassDetailPartyModel.getEntitlementId());
        return builder.build();
    }

    public String getFacilityType() {
        return facilityType;
    }

    /**
     * The four display values are fixed in the constructor; any setter not called leaves its field
     * null, or 0 for partySize.
     */
    public static class Builder {

        private final String experienceName;
        private final int experienceParkRes;
        private final String experienceLocation;
        private final String experienceUri;
        private Date startDateTime;
        private Date showTime;
        private Date endDateTime;
        private int partySize;
        private String entitlementId;
        private String operationalDate;
        private String facilityId;
        private String facilityType;
        private String facilityDbId;
        private String locationDbId;
        private List<String> allCancelableEntitlements;
        private List<String> allEntitlementsIds;

        public Builder(final String experienceName, final int experienceParkRes, final String experienceLocation, final String experienceUri) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }

        /**
         * Operational date is kept as a string, apart from the start and end Date values; it later
         * becomes the grouping key.
         */
        public Builder setDates(final String operationalDate, final Date startDateTime, final Date endDateTime) {
            this.operationalDate = operationalDate;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
            return this;
        }

        /**
         * Null is allowed and becomes Optional.absent in the built model.
         */
        public Builder setShowTime(final Date showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setPartySize(final int partySize) {
            this.partySize = partySize;
            return this;
        }

        public Builder setEntitlementId(final String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public Builder setAllEntitlementsIds(final List<String> allEntitlementsIds) {
            this.allEntitlementsIds = allEntitlementsIds;
            return this;
        }

        public Builder setFacilityId(final String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder setFacilityType(final String facilityType) {
            this.facilityType = facilityType;
            return this;
        }

        public Builder setFacilityDbId(final String facilityDbId) {
            this.facilityDbId = facilityDbId;
            return this;
        }

        public Builder setLocationDbId(final String locationDbId) {
            this.locationDbId = locationDbId;
            return this;
        }

        public Builder setAllCancelableEntitlements(final List<String> allCancelableEntitlements) {
            this.allCancelableEntitlements = allCancelableEntitlements;
            return this;
        }

        public FastPassPartyModel build() {
            return new FastPassPartyModel(this);
        }

    }

    /**
     * Returns a function that transforms a {@link StandardParty} to a {@link FastPassPartyModel}
     */
    public static Function<StandardParty, FastPassPartyModel> getStandardPartyToStandardPartyModelTransform(
            final Map<String, Facility> facilityMap, final Map<String, ViewArea> viewAreaMap, final Map<String, ParkEntry> parkMap) {
        // Captures the three lookup maps so that FluentIterable.transform can convert a whole list
        // of parties with the same data.
        return new Function<StandardParty, FastPassPartyModel>() {
            @Override
            public FastPassPartyModel apply(final StandardParty standardParty) {
                return standardPartyToFastPassPartyModel(standardParty, facilityMap, viewAreaMap, parkMap);
            }
        };
    }

    /**
     * Transforms a {@link StandardParty} to {@link FastPassPartyModel}
     */
    public static FastPassPartyModel standardPartyToFastPassPartyModel(final StandardParty standardParty,
            final Map<String, Facility> facilityMap, final Map<String, ViewArea> viewAreaMap, final Map<String, ParkEntry> parkMap) {
        // Chooses the display fields first, then fills the rest of the builder from the party
        // itself.
        Builder builder;
        final String facilityDbId = standardParty.getExperience().getFacilityDbId();
        // A facility found in the map must have its ancestor theme park in parkMap, because the
        // park entry's resource id is read without a null check.
        if (facilityMap.containsKey(facilityDbId)) {
            final Facility facility = facilityMap.get(facilityDbId);
            final String locationName = FastPassStringUtils
                    .getLocationNameByExperience(facilityMap, viewAreaMap, standardParty.getExperience());
            final ParkEntry parkEntry = parkMap.get(facility.getAncestorThemeParkId());
            builder = new Builder(facility.getName(), parkEntry.getNameResourceId(), locationName, facility.getDetailImageUrl());
        } else {
            // Missing facility: placeholder strings and the not-found string resource fill the
            // display fields, and the party is still built and logged rather than dropped.
            builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found, "FACILITY ID NOT FOUND",
                    "FACILITY ID NOT FOUND");
            DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
        }

        // Every count below derives from this booked subset, not from all the party's
        // entitlements.
        final List<StandardEntitlement> filtered = FluentIterable.from(standardParty.getStandardEntitlements())
                .filter(FastPassCommonFunctions.getPredicateToFilterBookedStandardEntitlements()).toList();

        // Example: 4 entitlements, 3 booked, 2 of those cancelable gives partySize 3, three ids in
        // allEntitlementsIds and two in allCancelableEntitlements. The full-id list is wrapped in
        // a mutable ArrayList, while the cancelable list stays the immutable list FluentIterable
        // returns.
        builder.setFacilityId(standardParty.getExperience().getFacilityId())
                .setFacilityType(standardParty.getExperience().getFacilityType()).setFacilityDbId(standardParty.getExperience().getFacilityDbId())
                .setLocationDbId(standardParty.getExperience().getLocationDbId())
                .setDates(standardParty.getOperationalDate(), standardParty.getStartDateTime(), standardParty.getEndDateTime())
                .setShowTime(standardParty.getShowTime()).setPartySize(filtered.size())
                .setAllEntitlementsIds(Lists.<String>newArrayList(FluentIterable.from(filtered)
                        .transform(FastPassCommonFunctions.<StandardEntitlement>getExtractEntitlementsFunction()).toList()))
                .setAllCancelableEntitlements(
                        FluentIterable.from(filtered).filter(FastPassCommonFunctions.<StandardEntitlement>getFilterCanCancelStandardEntitlement())
                                .transform(FastPassCommonFunctions.<StandardEntitlement>getExtractEntitlementsFunction()).toList());

        // With no booked entitlements the id stays null, so equals treats all such models as equal
        // and hashCode returns 0.
        if (!filtered.isEmpty()) {
            builder.setEntitlementId(filtered.get(0).getEntitlementId());
        }

        return builder.build();
    }

    /**
     * Key function for Multimaps.index when grouping by day; a null operational date makes the
     * index call throw.
     */
    public static Function<FastPassPartyModel, String> getMultimapByOperationalDateFunction() {
        return new Function<FastPassPartyModel, String>() {
            @Override
            public String apply(final FastPassPartyModel standardPartyModel) {
                return standardPartyModel.operationalDate;
            }
        };
    }

    /**
     * Ascending by start time; a null start time on either model throws NullPointerException.
     */
    public static Comparator<FastPassPartyModel> getStandardPartyModelByDateComparator() {
        return new Comparator<FastPassPartyModel>() {
            @Override
            public int compare(final FastPassPartyModel model1, final FastPassPartyModel model2) {
                return model1.startDateTime.compareTo(model2.startDateTime);
            }
        };
    }

    /**
     * Returns the model's own list, not a copy.
     */
    public static Function<FastPassPartyModel, List<String>> getExtractCancelableEntitlementsIdsFunction() {
        return new Function<FastPassPartyModel, List<String>>() {
            @Override
            public List<String> apply(final FastPassPartyModel standardPartyModel) {
                return standardPartyModel.getAllCancelableEntitlements();
            }
        };
    }

    public static Predicate<FastPassPartyModel> getAllEntitlementsCanBeCanceledPredicate() {
        return new Predicate<FastPassPartyModel>() {
            @Override
            public boolean apply(final FastPassPartyModel standardPartyModel) {
                return standardPartyModel.allEntitlementsCanBeCanceled();
            }
        };
    }

    public static Predicate<FastPassPartyModel> getCanBeCancelledPredicate() {
        return new Predicate<FastPassPartyModel>() {
            @Override
            public boolean apply(final FastPassPartyModel standardPartyModel) {
                return standardPartyModel.canBeCancelled();
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base class writes its fields first; the order below must match the Parcel constructor
     * exactly, because values are read back by position. Each boolean goes out as one byte, 1 or
     * 0.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.operationalDate);
        dest.writeString(this.entitlementId);
        dest.writeInt(this.partySize);
        dest.writeStringList(this.allEntitlementsIds);
        dest.writeStringList(this.allCancelableEntitlements);
        dest.writeByte(this.beingCancelled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.requestCancel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityType);
        dest.writeString(this.facilityDbId);
        dest.writeString(this.locationDbId);
        dest.writeByte(this.isInventoryNotEnough ? (byte) 1 : (byte) 0);
    }

    /**
     * The base class reads its fields first, matching the order of writeToParcel. Each list is
     * created empty before readStringList fills it, because that call adds into an existing list.
     */
    protected FastPassPartyModel(final Parcel in) {
        super(in);
        this.operationalDate = in.readString();
        this.entitlementId = in.readString();
        this.partySize = in.readInt();
        allEntitlementsIds = Lists.newArrayList();
        in.readStringList(this.allEntitlementsIds);
        allCancelableEntitlements = Lists.newArrayList();
        in.readStringList(this.allCancelableEntitlements);
        this.beingCancelled = in.readByte() != 0;
        this.requestCancel = in.readByte() != 0;
        this.fadeOut = in.readByte() != 0;
        this.facilityId = in.readString();
        this.facilityType = in.readString();
        this.facilityDbId = in.readString();
        this.locationDbId = in.readString();
        this.isInventoryNotEnough = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FastPassPartyModel> CREATOR = new Parcelable.Creator<FastPassPartyModel>() {
        @Override
        public FastPassPartyModel createFromParcel(final Parcel source) {
            return new FastPassPartyModel(source);
        }

        @Override
        public FastPassPartyModel[] newArray(final int size) {
            return new FastPassPartyModel[size];
        }
    };

    @Override
    public int getViewType() {
        return 10020;
    }
}
