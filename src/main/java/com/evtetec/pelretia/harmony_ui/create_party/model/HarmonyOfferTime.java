/*
 * Parcelable row model for an offer time in a RecyclerView. It carries an id, display text,
 * start/end and show start/end Dates, three flags and a location id. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and each Date travels as epoch milliseconds
 * with -1 standing for null. viewAreasLocationIds reduces a list of these to the set of their
 * location ids.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class HarmonyOfferTime implements Parcelable, RecyclerViewType {
    private String id;
    private String time;
    private Date startDateTime;
    private Date endDateTime;
    private Date showStartTime;
    private Date showEndTime;
    private final boolean locked;
    private final boolean conflicts;
    private final boolean overlappingExperiences;
    private final String locationDbId;

    protected HarmonyOfferTime(Parcel in) {
        id = in.readString();
        time = in.readString();
        long start = in.readLong();
        // A stored value of -1 is read back as null, matching the marker writeToParcel uses for a
        // missing Date.
        startDateTime = start != -1 ? new Date(start) : null;
        long end = in.readLong();
        endDateTime = end != -1 ? new Date(end) : null;
        long showStart = in.readLong();
        showStartTime = showStart != -1 ? new Date(showStart) : null;
        long showEnd = in.readLong();
        showEndTime = showEnd != -1 ? new Date(showEnd) : null;
        // Booleans travel as one byte each; 1 means true and any other value means false.
        locked = in.readByte() == 1;
        conflicts = in.readByte() == 1;
        overlappingExperiences = in.readByte() == 1;
        locationDbId = in.readString();
    }

    public static final Creator<HarmonyOfferTime> CREATOR = new Creator<HarmonyOfferTime>() {
        @Override
        public HarmonyOfferTime createFromParcel(Parcel in) {
            return new HarmonyOfferTime(in);
        }

        @Override
        public HarmonyOfferTime[] newArray(int size) {
            return new HarmonyOfferTime[size];
        }
    };

    @Override
    public int getViewType() {
        // Every instance reports the same TIME_ITEM view type, whatever its fields hold.
        return HarmonyViewTypeConstants.TIME_ITEM;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        // The raw time string is passed through DateTimeUtil.chineseSanitizer on each read, while
        // setTime stores the value unchanged.
        return DateTimeUtil.chineseSanitizer(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        // Null Dates become -1, so the reader always finds a long at this position; for example, a
        // null endDateTime writes -1 and the constructor restores null.
        dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1);
        dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1);
        dest.writeLong(showStartTime != null ? showStartTime.getTime() : -1);
        dest.writeLong(showEndTime != null ? showEndTime.getTime() : -1);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (conflicts ? 1 : 0));
        dest.writeByte((byte) (overlappingExperiences ? 1 : 0));
        dest.writeString(locationDbId);
    }

    /**
     * Maps each offer time to its locationDbId and collects the results into a set, so duplicates
     * collapse: times at locations A, A and B give {A, B}, and an empty list gives an empty set.
     * Guava's immutable set rejects nulls, so a null locationDbId makes toSet throw.
     */
    public static Set<String> viewAreasLocationIds(List<HarmonyOfferTime> offerTimes) {
        Function<HarmonyOfferTime, String> locationIdFunction = new Function<HarmonyOfferTime, String>() {
            @Override
            public String apply(HarmonyOfferTime input) {
                return input.locationDbId;
            }
        };
        return FluentIterable.from(offerTimes)
                .transform(locationIdFunction)
                .toSet();
    }
}
