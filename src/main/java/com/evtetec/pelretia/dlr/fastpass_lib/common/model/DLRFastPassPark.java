/*
 * Holds one park's available time periods, specific times and party member conflicts, and moves
 * them across Android parcels. Instances come only from a parcel through CREATOR, since the sole
 * constructor is private. writeToParcel and the parcel constructor share one order: time periods,
 * specific times, then a typed conflicts list.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.service.model.SpecificTimes;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class DLRFastPassPark implements Parcelable {

    public static final Creator<DLRFastPassPark> CREATOR = new Creator<DLRFastPassPark>() {
        @Override
        public DLRFastPassPark createFromParcel(final Parcel source) {
            return new DLRFastPassPark(source);
        }

        @Override
        public DLRFastPassPark[] newArray(final int size) {
            return new DLRFastPassPark[size];
        }
    };

    /**
     * Initialised here so the parcel constructor can append to it directly.
     */
    private List<TimePeriod> timePeriods = new ArrayList<>();
    private List<SpecificTimes> specificTimes;
    private List<DLRFastPassPartyMemberConflict> conflicts;

    private DLRFastPassPark(final Parcel source) {
        int timePeriodsSize = source.readInt();
        for (int i = 0; i < timePeriodsSize; i++) {
            TimePeriod nextTimePeriod = (TimePeriod)source.readSerializable();
            // Null entries read back are skipped, so the list may be shorter than the written
            // size.
            if (nextTimePeriod != null) {
                timePeriods.add(nextTimePeriod);
            }
        }
        specificTimes = new ArrayList<>();
        int specificTimesSize = source.readInt();
        for (int i = 0; i < specificTimesSize; i++) {
            SpecificTimes nextSpecificTimes = (SpecificTimes)source.readSerializable();
            if (nextSpecificTimes != null) {
                specificTimes.add(nextSpecificTimes);
            }
        }
        // Written with writeTypedList, so a null list on the writing side comes back as null here;
        // getConflicts covers that case.
        conflicts = source.createTypedArrayList(DLRFastPassPartyMemberConflict.CREATOR);
    }

    public List<TimePeriod> getTimePeriods() {
        return timePeriods;
    }

    /**
     * Package-private; DLRFastPassParksDates reads it to build park times.
     */
    List<SpecificTimes> getSpecificTimes() {
        return specificTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeInt(timePeriods.size());
        for (TimePeriod nextTimePeriod : timePeriods) {
            dest.writeSerializable(nextTimePeriod);
        }
        dest.writeInt(specificTimes.size());
        for (SpecificTimes nextSpecificTimes : specificTimes) {
            dest.writeSerializable(nextSpecificTimes);
        }
        dest.writeTypedList(conflicts);
    }

    /**
     * Replaces a null list with a new empty one, so callers always get a non-null list they can
     * add to, even after setConflicts(null).
     */
    public List<DLRFastPassPartyMemberConflict> getConflicts() {
        if (conflicts == null) {
            setConflicts(Lists.<DLRFastPassPartyMemberConflict>newArrayList());
        }
        return conflicts;
    }

    public void setConflicts(List<DLRFastPassPartyMemberConflict> conflicts) {
        this.conflicts = conflicts;
    }
}
