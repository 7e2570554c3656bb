/*
 * Extends FastPassOfferTime with a location id, facility id and type, guest conflicts and impacted
 * schedule items, and carries them through a Parcel. The Parcel constructor reads these fields
 * right after the base-class data, in the same order writeToParcel writes them. Each list is
 * preceded by its size. The only constructor takes a Parcel, so instances are built through one of
 * the two creators.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * FastPass Time and dates model
 */
public class DLRFastPassOfferTime extends FastPassOfferTime {

    /**
     * Its type is a creator of the base class, so code that expects a FastPassOfferTime creator
     * still gets DLR instances.
     */
    public static final Parcelable.Creator<FastPassOfferTime> LEGACY_CREATOR =
            new Parcelable.Creator<FastPassOfferTime>() {
                @Override
                public FastPassOfferTime createFromParcel(Parcel source) {
                    return new DLRFastPassOfferTime(source);
                }

                @Override
                public FastPassOfferTime[] newArray(int size) {
                    return new DLRFastPassOfferTime[size];
                }
            };

    public static final Parcelable.Creator<DLRFastPassOfferTime> CREATOR =
            new Parcelable.Creator<DLRFastPassOfferTime>() {
                @Override
                public DLRFastPassOfferTime createFromParcel(Parcel source) {
                    return new DLRFastPassOfferTime(source);
                }

                @Override
                public DLRFastPassOfferTime[] newArray(int size) {
                    return new DLRFastPassOfferTime[size];
                }
            };

    /**
     * Set only from the parcel and never changed afterwards.
     */
    private final String dlrLocationDbId;
    private List <GuestConflicts> guestConflicts;
    private List<ImpactedScheduleItem> impactedScheduleItems;
    private String facilityDbId;
    protected String facilityType;
    protected String facilityId;


    public DLRFastPassOfferTime(Parcel parcel) {
        super(parcel);
        this.dlrLocationDbId = parcel.readString();

        this.guestConflicts = new ArrayList<>();
        // writeToParcel writes -1 for a null list, which makes this loop run zero times, so a null
        // list comes back as an empty one.
        int guestConflictsListSize = parcel.readInt();
        for (int i = 0; i < guestConflictsListSize; i++) {
            GuestConflicts guestConflict = (GuestConflicts) parcel.readSerializable();

            // Null entries are dropped on read, so the restored list can be shorter than the count
            // that was written.
            if (guestConflict != null) {
                this.guestConflicts.add(guestConflict);
            }
        }
        this.facilityDbId = parcel.readString();
        this.facilityType =  parcel.readString();
        this.facilityId = parcel.readString();

        // Unlike guest conflicts, null schedule items are kept in the list.
        int impactedScheduleItemsListSize = parcel.readInt();
        this.impactedScheduleItems = new ArrayList<>();

        for (int i = 0; i < impactedScheduleItemsListSize; i++) {
            ImpactedScheduleItem impactedScheduleItem = ((ImpactedScheduleItem) parcel.readSerializable());

            this.impactedScheduleItems.add(impactedScheduleItem);
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(dlrLocationDbId);
        if (guestConflicts != null) {
            dest.writeInt(guestConflicts.size()); // write the size of the list
            for (GuestConflicts guestConflict: guestConflicts) {
                dest.writeSerializable(guestConflict);
            }
        } else {
            // -1 marks a null list, and the reader turns it into an empty list.
            dest.writeInt(-1);
        }
        dest.writeString(facilityDbId);
        dest.writeString(facilityType);
        dest.writeString(facilityId);

        if (impactedScheduleItems != null) {
            dest.writeInt(impactedScheduleItems.size());
            for(ImpactedScheduleItem impactedScheduleItem: impactedScheduleItems) {
                dest.writeSerializable(impactedScheduleItem);
            }
        } else {
            dest.writeInt(-1);
        }
    }
}
