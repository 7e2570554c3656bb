/*
 * Carries one party member together with the conflict that applies to them, adds the last park
 * entered and the next selection time, and lets the whole record pass through an Android Parcel.
 * The superclass writes and reads its own fields first. This class then appends an int and a long,
 * and the Parcel constructor must read them back in that same order.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;

import java.util.Date;
import java.util.List;

public class SHDRHarmonyConflictPartyMemberModel extends HarmonyConflictPartyMemberModel implements Parcelable {

    /**
     * Rebuilds members through the Parcel constructor, so a record survives being passed between
     * Android components.
     */
    public static final Creator<SHDRHarmonyConflictPartyMemberModel> CREATOR = new Creator<SHDRHarmonyConflictPartyMemberModel>() {
        @Override
        public SHDRHarmonyConflictPartyMemberModel createFromParcel(Parcel in) {
            return new SHDRHarmonyConflictPartyMemberModel(in);
        }

        @Override
        public SHDRHarmonyConflictPartyMemberModel[] newArray(int size) {
            return new SHDRHarmonyConflictPartyMemberModel[size];
        }
    };

    private FastPassParks lastParkEntered;

    private Date nextSelectionTime;

    public SHDRHarmonyConflictPartyMemberModel(String id, String suffix, String firstName, String lastName, int mepSerialNumber, String imageUri, boolean gxpEligible, boolean isLoggedUser, MemberConflict conflict, List<String> twoThumbsUpXids, FastPassParks lastParkEntered, Date nextSelectionTime) {
        super(id, suffix, firstName, lastName, mepSerialNumber, imageUri, gxpEligible, isLoggedUser, conflict, twoThumbsUpXids);
        this.lastParkEntered = lastParkEntered;
        this.nextSelectionTime = nextSelectionTime;
    }

    /**
     * Reads only what writeToParcel wrote after the superclass fields. The int slot is consumed so
     * that the long that follows lines up.
     */
    protected SHDRHarmonyConflictPartyMemberModel(Parcel in) {
        super(in);
        // skip the last park ordinal written by writeToParcel
        in.readInt();
        long date = in.readLong();
        // A null time is written as -1, so any value that is not positive reads back as a null
        // nextSelectionTime.
        if (date > 0) {
            nextSelectionTime = new Date(date);
        }
    }

    public FastPassParks getLastParkEntered() {
        return lastParkEntered;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the park's ordinal, or -1 when there is no park, so the slot is always present
        // and the reader's layout stays fixed.
        if (getLastParkEntered() != null) {
            dest.writeInt(getLastParkEntered().getOrdinal());
        } else {
            dest.writeInt(-1);
        }
        if (nextSelectionTime != null) {
            dest.writeLong(nextSelectionTime.getTime());
        } else {
            dest.writeLong(-1L);
        }
    }
}
