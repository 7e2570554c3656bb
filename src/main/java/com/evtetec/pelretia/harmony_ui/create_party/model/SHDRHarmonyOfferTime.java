/*
 * Extends the base offer time with facility and location data and carries it across Android
 * parcels. writeToParcel writes the base fields first, then the location ID, a counted list of
 * guest conflicts, three facility strings and a counted list of impacted schedule items. The
 * parcel constructor reads them back in that same order, so the two must change together. A null
 * list is written as count -1, which the read loop treats as zero, so it comes back as an empty
 * list.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SHDRHarmonyOfferTime extends HarmonyOfferTime {
    protected String facilityType;
    protected String facilityId;

    /**
     * This is the only constructor. The parcel must have been written by writeToParcel, because
     * the reads carry no tags and rely purely on position.
     */
    public SHDRHarmonyOfferTime(Parcel parcel) {
        super(parcel);
        dlrLocationDbId = parcel.readString();
        guestConflicts = new ArrayList<GuestConflicts>();
        int guestConflictSize = parcel.readInt();
        for (int i = 0; i < guestConflictSize; i ++) {
            GuestConflicts guestConflict = (GuestConflicts) parcel.readSerializable();
            // Null conflict entries are dropped, so the rebuilt list can be shorter than the
            // written count.
            if (guestConflict != null) {
                guestConflicts.add(guestConflict);
            }
        }
        facilityDbId = parcel.readString();
        facilityType = parcel.readString();
        facilityId = parcel.readString();

        int impactedScheduleItemSize = parcel.readInt();
        impactedScheduleItems = new ArrayList<ImpactedScheduleItem>();
        for (int i = 0; i < impactedScheduleItemSize; i ++) {
            ImpactedScheduleItem impactedScheduleItem = (ImpactedScheduleItem) parcel.readSerializable();
            // Unlike conflicts, null schedule items are kept.
            impactedScheduleItems.add(impactedScheduleItem);
        }
    }

    /**
     * Typed to the base class for callers that expect a HarmonyOfferTime creator; it builds the
     * same subclass as CREATOR.
     */
    public static final Parcelable.Creator<HarmonyOfferTime> LEGACY_CREATOR = new Parcelable.Creator<HarmonyOfferTime>() {
        @Override
        public HarmonyOfferTime createFromParcel(Parcel source) {
            return new SHDRHarmonyOfferTime(source);
        }

        @Override
        public HarmonyOfferTime[] newArray(int size) {
            return new SHDRHarmonyOfferTime[size];
        }
    };

    public static final Parcelable.Creator<SHDRHarmonyOfferTime> CREATOR = new Parcelable.Creator<SHDRHarmonyOfferTime>() {
        @Override
        public SHDRHarmonyOfferTime createFromParcel(Parcel source) {
            return new SHDRHarmonyOfferTime(source);
        }

        @Override
        public SHDRHarmonyOfferTime[] newArray(int size) {
            return new SHDRHarmonyOfferTime[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dlrLocationDbId);
        if (guestConflicts != null) {
            dest.writeInt(guestConflicts.size());
            for (GuestConflicts guestConflict : guestConflicts) {
                dest.writeSerializable(guestConflict);
            }
        } else {
            // -1 marks a null list; reading it back runs the loop zero times.
            dest.writeInt(-1);
        }
        dest.writeString(facilityDbId);
        dest.writeString(facilityType);
        dest.writeString(facilityId);

        if (impactedScheduleItems != null) {
            dest.writeInt(impactedScheduleItems.size());
            for (ImpactedScheduleItem impactedScheduleItem : impactedScheduleItems) {
                dest.writeSerializable(impactedScheduleItem);
            }
        } else {
            dest.writeInt(-1);
        }
    }

    /**
     * @return the facility type
     */
    public String getFacilityType() {
        return facilityType;
    }

    /**
     * Sets the facility type
     *
     * @param facilityType the facility type
     */
    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    /**
     * @return the facility ID
     */
    public String getFacilityId() {
        return facilityId;
    }

    /**
     * Sets the facility ID
     *
     * @param facilityId the facility ID
     */
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    private List<ImpactedScheduleItem> impactedScheduleItems;
    private String facilityDbId;
    private List<GuestConflicts> guestConflicts;
    /**
     * Set only from a parcel; being final, it has no setter.
     */
    private final String dlrLocationDbId;
}
