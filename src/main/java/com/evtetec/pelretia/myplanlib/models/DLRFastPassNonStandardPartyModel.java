/*
 * Holds one non-standard FastPass entitlement for a party, with its experiences, facilities,
 * return window and flags. Instances come either from the nested Builder or from a Parcel through
 * CREATOR. Builder.build() checks four required values before the private constructor copies the
 * builder's fields and works out the viewing-area flag. writeToParcel and the Parcel constructor
 * use one field order after the base-class values, so a change to either must be mirrored in the
 * other. Nullable show time and return dates become Optionals, and getNonStandardEntitlements
 * narrows its list according to the model's status.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The entitlement, experience and facility lists are stored as the builder received them, so later
 * changes to those lists by the caller show through the getters.
 */
public class DLRFastPassNonStandardPartyModel extends FastPassBaseModel implements Parcelable {

    private static final long serialVersionUID = 1L;

    private final String entitlementType;
    private final String reason;
    /**
     * Absent when the builder's show time was null; in a parcel, -1 stands for absence.
     */
    private final Optional<Date> showTimeOptional;
    private final Integer usesAllowed;
    private final List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements;
    private final List<Experience> experiences;
    private final List<Optional<Facility>> facilities;
    private final Optional<String> returnStartDateOptional;
    private final Optional<String> returnEndDateOptional;
    private final String startOperationalDate;
    private final String endOperationalDate;
    /**
     * Copied from the builder's setRedeemable value and false unless that was called.
     */
    private boolean isRedeemable;
    private final boolean isDPA;
    private final boolean isDPABundle;
    /**
     * Never supplied by callers: the builder constructor works it out from the experiences, and
     * the Parcel constructor reads it back instead of working it out again.
     */
    private boolean viewArea;

    private DLRFastPassNonStandardPartyModel(Builder builder) {
        super(builder.startDateTime, builder.endDateTime, builder.status, builder.myPlanOrderNumber,
                builder.myPlanStatus);
        this.entitlementType = builder.entitlementType;
        this.reason = builder.reason;
        // withShowTime already copied the date, so the Optional wraps the builder's copy.
        this.showTimeOptional = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date> absent();
        this.usesAllowed = builder.usesAllowed;
        this.experiences = builder.experiences;
        this.facilities = builder.facilities;
        this.nonStandardEntitlements = builder.nonStandardEntitlements;
        // Null return dates become absent Optionals, so these two getters never return null.
        this.returnStartDateOptional = builder.returnStartDate != null ? Optional.of(builder.returnStartDate) :
                Optional.<String> absent();
        this.returnEndDateOptional = builder.returnEndDate != null ? Optional.of(builder.returnEndDate) :
                Optional.<String> absent();
        this.startOperationalDate = builder.startOperationalDate;
        this.endOperationalDate = builder.endOperationalDate;
        this.isRedeemable = builder.isRedeemable;
        this.isDPA = builder.isDPA;
        this.isDPABundle = builder.isDPABundle;

        // An experience whose facility differs from its location has a viewing area
        for (Experience experience : builder.experiences) {
            if (experience.getFacilityId() != null && !experience.getFacilityId().equals(experience
                    .getLocationId())) {
                viewArea = true;
                break;
            }
        }
    }

    public boolean isRedeemable() {
        return isRedeemable;
    }

    public boolean hasViewingArea() {
        return viewArea;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
        return reason;
    }

    public Date getShowTime() {
        // A fresh Date is made on each call, so callers cannot change the stored show time;
        // returns null when none was set.
        return showTimeOptional.isPresent() ? new Date(showTimeOptional.get().getTime()) : null;
    }

    public Integer getUsesAllowed() {
        return usesAllowed;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }

    public List<Optional<Facility>> getFacilities() {
        return facilities;
    }

    public List<DLRFastPassNonStandardEntitlement> getNonStandardEntitlements() {

        // When the party entitlement is BOOKED, only children that are BOOKED or IN_QUEUE are
        // returned, as an immutable list from FluentIterable.toList. Any other status returns the
        // stored list unfiltered. Example: children BOOKED, IN_QUEUE and one with another status
        // give two entries.
        if (getStatus() == EntitlementStatus.BOOKED) {
            return FluentIterable.from(nonStandardEntitlements).filter(new Predicate<DLRFastPassNonStandardEntitlement>() {
                @Override
                public boolean apply(DLRFastPassNonStandardEntitlement input) {
                    return input.getEntitlementStatus() == EntitlementStatus.BOOKED || input.getEntitlementStatus()
                            == EntitlementStatus.IN_QUEUE;
                }
            }).toList();
        } else {
            return nonStandardEntitlements;
        }
    }

    /**
     * Always the full stored list, whatever the status, for callers that need the children that
     * getNonStandardEntitlements may leave out.
     */
    public List<DLRFastPassNonStandardEntitlement> getAllNonStandardEntitlements() {
        return nonStandardEntitlements;
    }

    public boolean hasShowTime() {
        return showTimeOptional.isPresent();
    }

    public Optional<String> getReturnStartDateOptional() {
        return returnStartDateOptional;
    }

    public Optional<String> getReturnEndDateOptional() {
        return returnEndDateOptional;
    }

    public String getStartOperationalDate() {
        return startOperationalDate;
    }

    public String getEndOperationalDate() {
        return endOperationalDate;
    }

    public boolean isDPA() {
        return isDPA;
    }

    public boolean isDPABundle() {
        return isDPABundle;
    }

    @Override
    public EntitlementStatus getStatus() {
        // Only delegates to the base; getNonStandardEntitlements reads the status through it.
        return super.getStatus();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass comparison, an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (o instanceof DLRFastPassNonStandardPartyModel) {
            DLRFastPassNonStandardPartyModel that = (DLRFastPassNonStandardPartyModel) o;

            // Equality depends only on the entitlement list, so models with different dates,
            // reasons or flags but equal lists compare equal.
            return Objects.equal(this.nonStandardEntitlements, that.nonStandardEntitlements);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals compares, which keeps the two consistent.
        return Objects.hashCode(this.nonStandardEntitlements);
    }

    /**
     * Writes the object data into a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class values go first; the Parcel constructor reads them back through its super
        // call before any field here.
        super.writeToParcel(dest, flags);
        dest.writeString(entitlementType);
        dest.writeString(reason);
        if (showTimeOptional.isPresent()) {
            dest.writeLong(showTimeOptional.get().getTime());
        } else {
            // -1 marks a missing show time, and the Parcel constructor maps -1 back to absent.
            dest.writeLong(-1);
        }
        // Unboxes usesAllowed, which build() requires to be non-null.
        dest.writeInt(usesAllowed);
        dest.writeInt(nonStandardEntitlements.size());
        for (int i=0; i < nonStandardEntitlements.size(); ++i) {
            // Each element goes through Java serialization, so element objects must be
            // Serializable.
            dest.writeSerializable(nonStandardEntitlements.get(i));
        }
        dest.writeInt(experiences.size());
        for (int i=0; i < experiences.size(); ++i) {
            dest.writeSerializable(experiences.get(i));
        }
        // The builder allows a null facilities list; it is written as size 0 and reads back as an
        // empty list, not null.
        dest.writeInt(facilities != null ? facilities.size() : 0);
        for (int i=0; facilities != null && i < facilities.size(); ++i) {
            Optional<Facility> facilityOptional = facilities.get(i);
            // Absent entries are written as null and read back with Optional.fromNullable, so each
            // facility keeps its position in the list.
            dest.writeSerializable(facilityOptional.isPresent() ? facilityOptional.get() : null);
        }

        if (returnStartDateOptional.isPresent()) {
            dest.writeString(returnStartDateOptional.get());
        } else {
            // A null string survives the parcel round trip, and the constructor turns it back into
            // absent.
            dest.writeString(null);
        }
        if (returnEndDateOptional.isPresent()) {
            dest.writeString(returnEndDateOptional.get());
        } else {
            dest.writeString(null);
        }

        dest.writeString(startOperationalDate);
        dest.writeString(endOperationalDate);
        // Each boolean takes one byte; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isRedeemable ? 1 : 0));
        dest.writeByte((byte) (isDPA ? 1 : 0));
        dest.writeByte((byte) (isDPABundle ? 1 : 0));
        // viewArea is written so that the restored object keeps the flag without checking the
        // experiences again.
        dest.writeByte((byte) (viewArea ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Generate a new instance of DLRFastPassNonStandardPartyModel from a parcel.
     */
    public DLRFastPassNonStandardPartyModel(Parcel in) {
        // These five reads must match what the base writeToParcel wrote. valueOf throws when a
        // name matches no enum constant, and both dates are always rebuilt as non-null Date
        // objects.
        super(new Date(in.readLong()), new Date(in.readLong()), EntitlementStatus.valueOf(in.readString())
                , in.readString() , MyPlanCardStatus.valueOf(in.readString()));
        entitlementType = in.readString();
        reason = in.readString();
        long showTimeLong = in.readLong();
        if (showTimeLong != -1) {
            this.showTimeOptional = Optional.of(new Date(showTimeLong));
        } else {
            this.showTimeOptional = Optional.absent();
        }
        usesAllowed = in.readInt();
        // The lists are rebuilt as new ArrayLists, so a restored model shares no list with the
        // model that was written.
        nonStandardEntitlements = new ArrayList<>();
        int nonStandardEntitlementsSize = in.readInt();
        for (int i = 0; i < nonStandardEntitlementsSize; ++i) {
            nonStandardEntitlements.add((DLRFastPassNonStandardEntitlement) in.readSerializable());
        }
        experiences = Lists.newArrayList();
        int experiencesSize = in.readInt();
        for(int i=0; i < experiencesSize; ++i) {
            experiences.add((Experience) in.readSerializable());
        }

        facilities= Lists.newArrayList();
        int facilitiesSize = in.readInt();
        for(int i=0; i < facilitiesSize; ++i) {
            facilities.add(Optional.fromNullable((Facility) in.readSerializable()));
        }
        String returnStartDate = in.readString();
        if (returnStartDate != null) {
            this.returnStartDateOptional = Optional.of(returnStartDate);
        } else {
            this.returnStartDateOptional = Optional.absent();
        }
        String returnEndDate = in.readString();
        if (returnEndDate != null) {
            this.returnEndDateOptional = Optional.of(returnEndDate);
        } else {
            this.returnEndDateOptional = Optional.absent();
        }
        startOperationalDate = in.readString();
        endOperationalDate = in.readString();
        isRedeemable = in.readByte() != 0;
        isDPA = in.readByte() != 0;
        isDPABundle = in.readByte() != 0;
        viewArea = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances; it calls the Parcel constructor.
     */
    public static final Parcelable.Creator<DLRFastPassNonStandardPartyModel> CREATOR = new Parcelable.Creator<DLRFastPassNonStandardPartyModel>() {
        public DLRFastPassNonStandardPartyModel createFromParcel(Parcel in) {
            return new DLRFastPassNonStandardPartyModel(in);
        }

        public DLRFastPassNonStandardPartyModel[] newArray(int size) {
            return new DLRFastPassNonStandardPartyModel[size];
        }
    };

    /**
     * Passes models whose experiences CollectionsUtils.isNullOrEmpty reports as not null or empty,
     * so filtering a collection with it removes models that have no experiences.
     */
    public static Predicate<DLRFastPassNonStandardPartyModel> filterEntitlementWithoutExperiences() {
        return new Predicate<DLRFastPassNonStandardPartyModel>() {
            @Override
            public boolean apply(DLRFastPassNonStandardPartyModel model) {
                return !CollectionsUtils.isNullOrEmpty(model.getExperiences());
            }
        };
    }

    /**
     * The only caller of the private builder constructor; Builder.build uses it.
     */
    private static DLRFastPassNonStandardPartyModel newInstance(Builder builder) {
        return new DLRFastPassNonStandardPartyModel(builder);
    }

    /**
     * Entitlement type and the start and end times come through the constructor. usesAllowed,
     * experiences and non-standard entitlements must be set through their methods before build(),
     * which throws NullPointerException otherwise.
     */
    public static class Builder {

        private final String entitlementType;
        private final Date startDateTime;
        private final Date endDateTime;
        private String reason;
        private Date showTime;
        private Integer usesAllowed;
        private List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements;
        private List<Experience> experiences;
        private List<Optional<Facility>> facilities;
        private Time time;
        private EntitlementStatus status;
        private String returnStartDate;
        private String returnEndDate;
        private String startOperationalDate;
        private String endOperationalDate;
        private boolean isRedeemable;
        private boolean isDPA;
        private boolean isDPABundle;
        private String myPlanOrderNumber;
        private MyPlanCardStatus myPlanStatus;

        public Builder(String entitlementType, Date startDateTime, Date endDateTime) {
            this.entitlementType = entitlementType;
            // Both dates are copied, so later changes to the caller's Date objects do not alter
            // the model.
            this.startDateTime = startDateTime != null ? new Date(startDateTime.getTime()) : null;
            this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
        }

        public Builder withTime(Time time) {
            this.time = time;
            return this;
        }

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder setRedeemable(boolean isRedeemable) {
            this.isRedeemable = isRedeemable;
            return this;
        }

        public Builder withUsesAllowed(Integer usesAllowed) {
            this.usesAllowed = usesAllowed;
            return this;
        }

        public Builder withNonStandardEntitlements(List<DLRFastPassNonStandardEntitlement> nonStandardEntitlements) {
            this.nonStandardEntitlements = nonStandardEntitlements;
            return this;
        }

        public Builder withExperiences(List<Experience> experiences) {
            this.experiences = experiences;
            return this;
        }

        public Builder withFacilities(List<Optional<Facility>> facilities) {
            this.facilities = facilities;
            return this;
        }

        public Builder withShowTime(Date showTime) {
            this.showTime = showTime != null ? new Date(showTime.getTime()) : null;
            return this;
        }

        public Builder setReturnDates(String returnStartDate, String returnEndDate) {
            this.returnStartDate = returnStartDate;
            this.returnEndDate = returnEndDate;

            return this;
        }

        public Builder setOperationalDates(String startOperationalDate, String endOperationalDate) {
            this.startOperationalDate = startOperationalDate;
            this.endOperationalDate = endOperationalDate;

            return this;
        }

        public Builder setIsDPA(boolean isDPA) {
            this.isDPA = isDPA;

            return this;
        }

        public Builder setIsDPABundle(boolean isDPABundle){
            this.isDPABundle = isDPABundle;

            return this;
        }

        public Builder withStatus(EntitlementStatus status) {
            this.status = status;
            return this;
        }

        public Builder withMyPlanOrderNumber(String myPlanOrderNumber) {
            this.myPlanOrderNumber = myPlanOrderNumber;
            return this;
        }

        public Builder withMyPlanStatus(MyPlanCardStatus myPlanStatus) {
            this.myPlanStatus = myPlanStatus;
            return this;
        }

        /**
         * The four checks cover only these values; build() does not check reason, show time,
         * facilities, return and operational dates, status, order number or card status.
         */
        public DLRFastPassNonStandardPartyModel build() {
            Preconditions.checkNotNull(entitlementType);
            Preconditions.checkNotNull(usesAllowed);
            Preconditions.checkNotNull(experiences);
            Preconditions.checkNotNull(nonStandardEntitlements);

            return newInstance(this);
        }
    }
}
