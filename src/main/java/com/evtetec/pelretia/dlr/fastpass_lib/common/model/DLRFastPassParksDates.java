/*
 * Maps facility db id strings to DLRFastPassPark entries, parcels that map, and turns one park's
 * entries into a FastPassParkAvailableTimes list. The parcel format is a count followed by that
 * many key and park pairs. toCompatibleListOnePark looks up a park by key and converts its time
 * periods and specific times. Each converted time is paired with the given last entry time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.service.model.SpecificTimes;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DLRFastPassParksDates implements Parcelable {

    public static final Creator<DLRFastPassParksDates> CREATOR =
            new Creator<DLRFastPassParksDates>() {
                @Override
                public DLRFastPassParksDates createFromParcel(final Parcel source) {
                    return new DLRFastPassParksDates(source);
                }

                @Override
                public DLRFastPassParksDates[] newArray(final int size) {
                    return new DLRFastPassParksDates[size];
                }
            };

    private Map<String, DLRFastPassPark> parks;

    /**
     * Reads the count, then each key before its park, matching writeToParcel. The DLRFastPassPark
     * class loader is passed so the nested parcelable can be rebuilt.
     */
    protected DLRFastPassParksDates(final Parcel source) {
        int parksSize = source.readInt();
        parks = Maps.newHashMap();
        for (int i = 0; i < parksSize; i++) {
            parks.put(source.readString(), source
                    .<DLRFastPassPark>readParcelable(DLRFastPassPark.class.getClassLoader()));
        }
    }

    public Map<String, DLRFastPassPark> getParks() {
        return parks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Pair order follows map iteration, which the reader does not depend on since it rebuilds
        // a map.
        dest.writeInt(parks.size());
        for (Map.Entry<String, DLRFastPassPark> pair : parks.entrySet()) {
            dest.writeString(pair.getKey());
            dest.writeParcelable(pair.getValue(), flags);
        }
    }


    /**
     * Transforms to {@link FastPassParkAvailableTimes}.
     */
    public FastPassParkAvailableTimes toCompatibleListOnePark(String facilityDbid,
                                                              Time lastEntryTime) {
        // An unknown facility db id leaves this empty, giving an empty result rather than null.
        List<FastPassParkTime> fastPassParkTimes = new ArrayList<>();
        if (parks.get(facilityDbid) != null) {
            List<SpecificTimes> specificTimes = parks.get(facilityDbid).getSpecificTimes();
            List<TimePeriod> timePeriods = parks.get(facilityDbid).getTimePeriods();

            // Time periods are added before specific times. Each FastPassParkTime is built before
            // its source's isValid check and dropped if invalid. For example, two valid periods,
            // one invalid period and one valid specific time yield three entries, periods first.
            for (TimePeriod nextTimePeriod : timePeriods) {
                FastPassParkTime time = new FastPassParkTime(nextTimePeriod.getStartTime(),
                        nextTimePeriod.getEndTime(), nextTimePeriod.getPeriod(), lastEntryTime);
                if (nextTimePeriod.isValid()) {
                    fastPassParkTimes.add(time);
                }
            }

            for (SpecificTimes nextSpecificTimes : specificTimes) {
                FastPassParkTime time = new FastPassParkTime(nextSpecificTimes.getLocalTime(),
                        lastEntryTime);
                if (nextSpecificTimes.isValid()) {
                    fastPassParkTimes.add(time);
                }
            }
        }

        return new FastPassParkAvailableTimes(fastPassParkTimes);
    }
}
