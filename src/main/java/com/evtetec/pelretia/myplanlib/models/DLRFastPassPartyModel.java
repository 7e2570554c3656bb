/*
 * Describes one fast pass booking for a party: entitlement ids for the whole party, cancelable and
 * redeemable subsets, a member-to-entitlement map, facility details, an optional show window and
 * an entitlement status. Instances are made through Builder or rebuilt from a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, after the
 * superclass block. Equality and hashing use only entitlementId, the redeemable flag and the
 * superclass my-plan status. The fields beingCancelled, requestCancel and fadeOut start false and
 * travel through the parcel.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * dlr implementation of {@link FastPassBasePartyModel}
 */
public class DLRFastPassPartyModel extends FastPassBasePartyModel {

    public static final Parcelable.Creator<DLRFastPassPartyModel> CREATOR = new Parcelable.Creator<DLRFastPassPartyModel>
            () {
        @Override
        public DLRFastPassPartyModel createFromParcel(Parcel source) {
            return new DLRFastPassPartyModel(source);
        }

        @Override
        public DLRFastPassPartyModel[] newArray(int size) {
            return new DLRFastPassPartyModel[size];
        }
    };

    private int partySize;
    private boolean isRedeemable;
    private final String operationalDate;
    private final String entitlementId;
    private final List<String> allEntitlementsIds;
    private final List<String> allCancelableEntitlements;
    /**
     * Parceled inside a Bundle under the key "memberIdsToEntitlementIds" as a Serializable value.
     */
    private final HashMap<String, String> memberIdsToEntitlementIds;
    private final Facility facility;
    private final String facilityId;
    private final String facilityType;
    private final String facilityDbId;
    private final String locationDbId;
    private final List<String> allRedeemableIds;

    /**
     * Never null after either constructor; an absent Optional means no show window bound.
     */
    private Optional<Date> showStartTime;
    private Optional<Date> showEndTime;
    /**
     * Can be null when built without setStatus, but writeToParcel calls status.name(), so the
     * status must be set before the model is parceled.
     */
    private EntitlementStatus status;

    private boolean beingCancelled;
    private boolean requestCancel;
    private boolean fadeOut;

    protected DLRFastPassPartyModel(Parcel in) {
        // The superclass block comes first in the parcel, so this read must follow it and mirror
        // writeToParcel field by field.
        super(in);
        this.operationalDate = in.readString();
        this.entitlementId = in.readString();
        this.partySize = in.readInt();
        this.allEntitlementsIds = Lists.newArrayList();
        // Lists are read into fresh ArrayLists, so a parceled model always has non-null lists
        // here.
        in.readStringList(this.allEntitlementsIds);
        this.allCancelableEntitlements = Lists.newArrayList();
        in.readStringList(this.allCancelableEntitlements);

        // The bundle is read with this class's loader, and the map is taken back out under the
        // same key it was stored with.
        final Bundle entitlementIdsBundle = in.readBundle(getClass().getClassLoader());
        this.memberIdsToEntitlementIds = (HashMap) entitlementIdsBundle.get("memberIdsToEntitlementIds");
        this.beingCancelled = in.readByte() != 0;
        this.requestCancel = in.readByte() != 0;
        this.fadeOut = in.readByte() != 0;
        this.facility = (Facility) in.readSerializable();
        this.facilityId = in.readString();
        this.facilityType = in.readString();
        this.facilityDbId = in.readString();
        this.locationDbId = in.readString();
        this.isRedeemable = in.readByte() != 0;
        this.allRedeemableIds = Lists.newArrayList();
        in.readStringList(this.allRedeemableIds);
        long startTime = in.readLong();
        // Absent times are written as -1, so only positive values count as present; a Date at or
        // before epoch zero would also read back as absent.
        if (startTime > 0) {
            this.showStartTime = Optional.of(new Date(startTime));
        } else {
            this.showStartTime = Optional.absent();
        }
        long endTime = in.readLong();
        if (endTime > 0) {
            this.showEndTime = Optional.of(new Date(endTime));
        } else {
            this.showEndTime = Optional.absent();
        }
        String statusName = in.readString();
        // A missing or empty name falls back to EXPIRED, while a name that matches no constant
        // makes valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(statusName)) {
            this.status = EntitlementStatus.valueOf(statusName);
        } else {
            this.status = EntitlementStatus.EXPIRED;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first, because the Parcel constructor calls
        // super(in) before reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(this.operationalDate);
        dest.writeString(this.entitlementId);
        dest.writeInt(this.partySize);
        dest.writeStringList(this.allEntitlementsIds);
        dest.writeStringList(this.allCancelableEntitlements);
        final Bundle entitlementIdsBundle = new Bundle();
        entitlementIdsBundle.putSerializable("memberIdsToEntitlementIds", this.memberIdsToEntitlementIds);
        dest.writeBundle(entitlementIdsBundle);
        dest.writeByte((byte) (this.beingCancelled ? 1 : 0));
        dest.writeByte((byte) (this.requestCancel ? 1 : 0));
        dest.writeByte((byte) (this.fadeOut ? 1 : 0));
        dest.writeSerializable(facility);
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityType);
        dest.writeString(this.facilityDbId);
        dest.writeString(this.locationDbId);
        dest.writeByte((byte) (this.isRedeemable ? 1 : 0));
        dest.writeStringList(this.allRedeemableIds);
        // -1 marks an absent time, and the reader checks for it with its "greater than 0" test.
        if (showStartTime.isPresent()) {
            dest.writeLong(showStartTime.get().getTime());
        } else {
            dest.writeLong(-1L);
        }
        if (showEndTime.isPresent()) {
            dest.writeLong(showEndTime.get().getTime());
        } else {
            dest.writeLong(-1L);
        }
        // Stores the enum by name, so renaming a constant breaks reading of parcels written with
        // the old name.
        dest.writeString(status.name());
    }

    public DLRFastPassPartyModel(Builder builder) {
        // A null showTime becomes an absent Optional before it is passed to the superclass, and
        // the same is done for the show start and end times.
        super(builder.experienceName,
                builder.experienceParkRes,
                builder.experienceLocation,
                builder.experienceUri,
                builder.startDateTime,
                builder.endDateTime,
                builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent(),
                builder.myPlanOrderNumber,
                builder.myPlanStatus);
        showStartTime = builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional.<Date>absent();
        showEndTime = builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional.<Date>absent();
        this.partySize = builder.partySize;
        this.operationalDate = builder.operationalDate;
        this.entitlementId = builder.entitlementId;
        // The builder's lists and map are kept by reference, not copied, and stay null if their
        // setters were never called.
        this.allEntitlementsIds = builder.allEntitlementsIds;
        this.allCancelableEntitlements = builder.allCancelableEntitlements;
        this.memberIdsToEntitlementIds = builder.memberIdsToEntitlementIds;
        // Cancellation flags always start false for a newly built model; fadeOut keeps its default
        // of false.
        this.beingCancelled = false;
        this.requestCancel = false;
        this.facility = builder.facility;
        this.facilityId = builder.facilityId;
        this.facilityType = builder.facilityType;
        this.facilityDbId = builder.facilityDbId;
        this.locationDbId = builder.locationDbId;
        this.isRedeemable = builder.isRedeemable;
        this.allRedeemableIds = builder.allRedeemableIds;
        this.status = builder.status;
    }

    @Override
    public int getPartySize() {
        return partySize;
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public List<String> getAllCancelableEntitlements() {
        return allCancelableEntitlements;
    }

    public List<String> getAllRedeemableIds() {
        return allRedeemableIds;
    }

    public HashMap<String, String> getMemberIdsToEntitlementIds() {
        return memberIdsToEntitlementIds;
    }

    public Facility getFacility() {
        return facility;
    }

    public String getFacilityId() {
        return this.facilityId;
    }

    public String getFacilityDbId() {
        return this.facilityDbId;
    }

    public String getLocationDbId() {
        return this.locationDbId;
    }

    /**
     * True when at least one entitlement is cancelable; on a built model this needs
     * setAllCancelableEntitlements, because a null list throws here.
     */
    public boolean canBeCancelled() {
        return !(getAllCancelableEntitlements().isEmpty());
    }

    public boolean hasShowStartTime() {
        return showStartTime.isPresent();
    }

    public boolean hasShowEndTime() {
        return showEndTime.isPresent();
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public Optional<Date> getShowStartTime() {
        return showStartTime;
    }

    public Optional<Date> getShowEndTime() {
        return showEndTime;
    }

    /**
     * Only the experience name, park resource, location and URI are required; every other field
     * defaults to null, 0 or false until its setter is called.
     */
    public static class Builder {

        private Date startDateTime;
        private Date endDateTime;
        private Date showTime;
        private Date showStartTime;
        private Date showEndTime;
        private int partySize;
        private String operationalDate;
        private String entitlementId;
        private EntitlementStatus status;
        private List<String> allEntitlementsIds;
        private List<String> allCancelableEntitlements;
        private List<String> allRedeemableIds;
        private HashMap<String, String> memberIdsToEntitlementIds;
        private Facility facility;
        private String facilityId;
        private String facilityType;
        private String facilityDbId;
        private String locationDbId;
        private boolean isRedeemable;
        private String experienceName;
        private String experienceLocation;
        private String experienceUri;
        private int experienceParkRes;
        private String myPlanOrderNumber;
        private MyPlanCardStatus myPlanStatus;

        public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }

        /**
         * Sets the operational date string and the booking window together.
         */
        public Builder setDates(String operationalDate, Date startDateTime, Date endDateTime) {
            this.operationalDate = operationalDate;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
            return this;
        }

        public Builder setShowTime(Date showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setShowStartTime(Date showStartTime) {
            this.showStartTime = showStartTime;
            return this;
        }

        public Builder setShowEndTime(Date showEndTime) {
            this.showEndTime = showEndTime;
            return this;
        }

        public Builder setPartySize(int partySize) {
            this.partySize = partySize;
            return this;
        }

        public Builder setEntitlementId(String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public Builder setStatus(EntitlementStatus status) {
            this.status = status;
            return this;
        }

        public Builder setAllEntitlementsIds(List<String> allEntitlementsIds) {
            this.allEntitlementsIds = allEntitlementsIds;
            return this;
        }

        public Builder setFacility(Facility facility) {
            this.facility = facility;
            return this;
        }

        public Builder setFacilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder setFacilityType(String facilityType) {
            this.facilityType = facilityType;
            return this;
        }

        public Builder setFacilityDbId(String facilityDbId) {
            this.facilityDbId = facilityDbId;
            return this;
        }

        public Builder setLocationDbId(String locationDbId) {
            this.locationDbId = locationDbId;
            return this;
        }

        public Builder setAllCancelableEntitlements(List<String> allCancelableEntitlements) {
            this.allCancelableEntitlements = allCancelableEntitlements;
            return this;
        }

        /**
         * Feeds the allRedeemableIds list.
         */
        public Builder setAllRedeemableEntitlementes(List<String> allRedeemableIds) {
            this.allRedeemableIds = allRedeemableIds;
            return this;
        }

        public Builder setIsRedeemable(boolean isRedeemable) {
            this.isRedeemable = isRedeemable;
            return this;
        }

        public Builder setMapMemberIdsToEntitlementIds(HashMap<String, String> memberIdsToEntitlementIds) {
            this.memberIdsToEntitlementIds = memberIdsToEntitlementIds;
            return this;
        }

        public Builder setMyPlanOrderNumber(String myPlanOrderNumber) {
            this.myPlanOrderNumber = myPlanOrderNumber;
            return this;
        }

        public Builder setMyPlanStatus(MyPlanCardStatus myPlanStatus) {
            this.myPlanStatus = myPlanStatus;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current values, and lists and map objects
         * are shared between models built this way.
         */
        public DLRFastPassPartyModel build() {
            return new DLRFastPassPartyModel(this);
        }

    }

    /**
     * Uses the same fields as equals: entitlementId, the redeemable flag and the my-plan status.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(entitlementId, isRedeemable, getMyPlanStatus());
    }

    @Override
    public boolean equals(Object o) {
        // The getClass test means a subclass instance never equals this class. For example, two
        // models with the same entitlement id and status differ if only one of them is redeemable.
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        final DLRFastPassPartyModel other = (DLRFastPassPartyModel) o;
        return Objects.equal(this.entitlementId, other.entitlementId)
                && Objects.equal(this.isRedeemable, other.isRedeemable)
                && Objects.equal(this.getMyPlanStatus(), other.getMyPlanStatus());
    }

    @Override
    public int getViewType() {
        // Lets list adapters tell a party row apart from a PARTY_MEMBER row.
        return FastPassViewTypeConstants.FAST_PASS_PARTY_MODEL;
    }

}
