/*
 * Holds one selectable offer time for a list adapter and moves it between Android components as a
 * Parcelable. The parcel constructor and writeToParcel must read and write the same fields in the
 * same order: id, time, four dates, three flags, then locationDbId. Instances are created only
 * through CREATOR from a Parcel. The static helper reduces a list of offers to the distinct
 * location IDs they cover.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 
 * FAstPass offer time. for use in offer time adapter
 * 
 */
public class FastPassOfferTime implements Parcelable, RecyclerViewType {
    /**
     * Rebuilds instances from a Parcel by way of the protected parcel constructor; newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator<FastPassOfferTime> CREATOR = new Parcelable.Creator<FastPassOfferTime>() {
        public FastPassOfferTime createFromParcel(Parcel source) {
            return new FastPassOfferTime(source);
        }

        public FastPassOfferTime[] newArray(int size) {
            return new FastPassOfferTime[size];
        }
    };

    /**
     * The Id for the rendered offer time item. Will be null if not specified.
     */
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

    /**
     * Each read must match writeToParcel in type and position, or every later field is read from
     * the wrong bytes.
     */
    protected FastPassOfferTime(Parcel in) {
        this.id = in.readString();
        this.time = in.readString();
        long tmpStartDateTime = in.readLong();
        // A stored value of -1 means the date was null when written, so it is restored as null
        // rather than as a Date.
        this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.endDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
        long tmpShowStartTime = in.readLong();
        this.showStartTime = tmpShowStartTime == -1 ? null : new Date(tmpShowStartTime);
        long tmpShowEndTime = in.readLong();
        this.showEndTime = tmpShowEndTime == -1 ? null : new Date(tmpShowEndTime);
        // Booleans travel as single bytes, and only the value 1 restores true.
        this.locked = in.readByte() == 1;
        this.conflicts = in.readByte() == 1;
        this.overlappingExperiences = in.readByte() == 1;
        this.locationDbId = in.readString();
    }

    /**
     * @return the startDateTime
     */
    public Date getStartDateTime() {
        return startDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.time);
        // A null date is written as -1 so the reader can tell absence from a real timestamp.
        dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
        dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
        dest.writeLong(this.showStartTime != null ? this.showStartTime.getTime() : -1);
        dest.writeLong(this.showEndTime != null ? this.showEndTime.getTime() : -1);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (conflicts ? 1 : 0));
        dest.writeByte((byte) (overlappingExperiences ? 1 : 0));
        dest.writeString(this.locationDbId);
    }

    /**
     * Transform a list of FastPassOfferTime items into a set of Location DB Ids that they represent
     * @param offers items to transform into LocationDBId string
     * @return Set<String> of LocationDBIds from the items in the argument
     */
    public static Set<String> viewAreasLocationIds(List<FastPassOfferTime> offers) {
        // Maps each offer to its own locationDbId; no filtering or null handling happens here.
        Function<FastPassOfferTime, String> transformFunction = new Function<FastPassOfferTime, String>() {
            @Override
            public String apply(FastPassOfferTime offerTime) {
                return offerTime.locationDbId;
            }
        };

        // Duplicates collapse into one entry, so offers with IDs A, B and A give the set {A, B} in
        // first-seen order. An empty list gives an empty set, and an offer whose locationDbId is
        // null makes the call throw, because the resulting set cannot hold null.
        return FluentIterable.from(offers).transform(transformFunction).toSet();
    }

    @Override
    public int getViewType() {
        // Lets the adapter choose the time-item layout for this row.
        return FastPassViewTypeConstants.TIME_ITEM;
    }
}
