/*
 * Carries a party member's conflict details plus the last park entered and the next selection
 * time, and lets them travel through a Parcel. writeToParcel writes the base fields, then the park
 * as an int and the time as a long. The Parcel constructor reads them back in that same order, so
 * both sides must change together. A missing value is written as the marker -1 and read back as
 * null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;

import java.util.Date;
import java.util.List;

public class DLRFastPassConflictPartyMemberModel extends FastPassConflictPartyMemberModel implements Parcelable {
    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DLRFastPassConflictPartyMemberModel> CREATOR = new Parcelable.Creator<DLRFastPassConflictPartyMemberModel>() {
        @Override
        public DLRFastPassConflictPartyMemberModel createFromParcel(Parcel source) {
            return new DLRFastPassConflictPartyMemberModel(source);
        }

        @Override
        public DLRFastPassConflictPartyMemberModel[] newArray(int size) {
            return new DLRFastPassConflictPartyMemberModel[size];
        }
    };
    private FastPassParks lastParkEntered;
    private Date nextSelectionTime;

    public DLRFastPassConflictPartyMemberModel(String id,
                                               String firstName,
                                               String lastName,
                                               String nickName,
                                               int age,
                                               String portraitUrl,
                                               boolean isPrimaryPartyMember,
                                               boolean isSelected,
                                               MemberConflict memberConflict,
                                               List<String> conflictingFastPassId,
                                               FastPassParks lastParkEntered,
                                               Date nextSelectionTime) {
        super(id, firstName, lastName, nickName, age, portraitUrl, isPrimaryPartyMember, isSelected, memberConflict, conflictingFastPassId);
        this.lastParkEntered = lastParkEntered;
        this.nextSelectionTime = nextSelectionTime;
    }

    protected DLRFastPassConflictPartyMemberModel(Parcel in) {
        super(in);
        // A negative int is the null marker. Any other value is matched against DLRFastPassParks
        // ordinals, and a value with no match leaves the park null.
        int tmpLastParkEntered = in.readInt();
        if (tmpLastParkEntered >= 0) {
            setLastParkEnteredFromOrdinal(tmpLastParkEntered);
        }

        long time = in.readLong();
        // Only a positive time becomes a Date, so both the -1 marker and a time of exactly 0 read
        // back as null.
        if(time > 0) {
            this.nextSelectionTime = new Date(time);
        }
    }

    public FastPassParks getLastParkEntered() {
        return lastParkEntered;
    }

    public void setLastParkEntered(DLRFastPassParks dlrFastPassParks) {
        this.lastParkEntered = dlrFastPassParks;
    }

    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    /**
     * Scans DLRFastPassParks values in declaration order, so ordinal 1 sets the second constant.
     * An ordinal outside the range leaves the field unchanged.
     */
    public void setLastParkEnteredFromOrdinal(int ordinal) {
        for (DLRFastPassParks parkEntry : DLRFastPassParks.values()) {
            if (parkEntry.ordinal() == ordinal) {
                setLastParkEntered(parkEntry);
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The int written here must equal the ordinal() of the matching DLRFastPassParks constant
        // for the read side to restore it.
        if (getLastParkEntered() != null) {
            dest.writeInt(getLastParkEntered().getOrdinal());
        } else {
            dest.writeInt(-1);
        }

        if(nextSelectionTime != null){
            dest.writeLong(nextSelectionTime.getTime());
        } else {
            dest.writeLong(-1);
        }

    }
}
