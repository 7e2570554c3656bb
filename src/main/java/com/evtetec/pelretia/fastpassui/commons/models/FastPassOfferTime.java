/*
 * Models one offered time slot as a parcelable list row. It carries the slot's id, start and end,
 * show start and end, a preformatted display time, lock and conflict flags, and a location id.
 * Service OfferTime objects become instances through the transform function, which sets the two
 * conflict flags from whether two service collections are empty. The static predicates filter
 * lists of slots by closeness to a reference date or by comparison with another slot's start, and
 * viewAreasLocationIds collects the distinct location ids of a list. Every time calculation goes
 * through the supplied Time object.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Offer Time to be FP Time
 */
public class FastPassOfferTime implements Parcelable, RecyclerViewType {

    /**
     * Rebuilds instances from a parcel by delegating to the protected parcel constructor, whose
     * read order must match writeToParcel.
     */
    public static final Creator<FastPassOfferTime> CREATOR = new Creator<FastPassOfferTime>() {
        @Override
        public FastPassOfferTime createFromParcel(Parcel source) {
            return new FastPassOfferTime(source);
        }

        @Override
        public FastPassOfferTime[] newArray(int size) {
            return new FastPassOfferTime[size];
        }
    };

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

    public FastPassOfferTime(String id,
                             Date startDateTime, Date endDateTime, Date showStartTime, Date showEndTime,
                             boolean locked, boolean conflicts, boolean overlappingExperiences,
                             String locationDbId, Time time) {
        this.id = id;
        // The display string is formatted once, from startDateTime, so changing startDateTime
        // later through its setter leaves this string as it was.
        this.time = time.getShortTimeFormatter().format(startDateTime);
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
        this.locked = locked;
        this.conflicts = conflicts;
        this.overlappingExperiences = overlappingExperiences;
        this.locationDbId = locationDbId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A -1 long stands for a null
     * date, and each boolean is one byte compared with 1.
     */
    protected FastPassOfferTime(Parcel in) {
        id = in.readString();
        time = in.readString();
        long dateTime = in.readLong();
        startDateTime = dateTime != -1 ? new Date(dateTime) : null;
        dateTime = in.readLong();
        endDateTime = dateTime != -1 ? new Date(dateTime) : null;
        dateTime = in.readLong();
        showStartTime = dateTime != -1 ? new Date(dateTime) : null;
        dateTime = in.readLong();
        showEndTime = dateTime != -1 ? new Date(dateTime) : null;
        locked = in.readByte() == 1;
        conflicts = in.readByte() == 1;
        overlappingExperiences = in.readByte() == 1;
        locationDbId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        // Dates are written as epoch milliseconds, with -1 marking null so that the reader can
        // restore null.
        dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1L);
        dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1L);
        dest.writeLong(showStartTime != null ? showStartTime.getTime() : -1L);
        dest.writeLong(showEndTime != null ? showEndTime.getTime() : -1L);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (conflicts ? 1 : 0));
        dest.writeByte((byte) (overlappingExperiences ? 1 : 0));
        dest.writeString(locationDbId);
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row model; the other row models here use 10000, 10025 and
        // 10081.
        return 10058;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        // The stored string passes through DateTimeUtil.chineseSanitizer on every read, so the
        // value returned can differ from what setTime stored or the constructor formatted.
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

    public Date getShowStartTime() {
        return showStartTime;
    }

    public Date getShowEndTime() {
        return showEndTime;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean hasConflicts() {
        return conflicts;
    }

    public boolean hasOverlappingExperiences() {
        return overlappingExperiences;
    }

    /**
     * Builds a function that maps a service OfferTime to this model. conflicts is true when the
     * guest-conflict collection is non-null and non-empty, overlappingExperiences is true when the
     * impacted-schedule-item collection is, and the captured Time formats the display string.
     */
    public static Function<? super OfferTime, FastPassOfferTime> transformOfferTimeToFastPassOfferTimeFunction(final Time time) {
        return new Function<OfferTime, FastPassOfferTime>() {
            @Override
            public FastPassOfferTime apply(OfferTime input) {
                return new FastPassOfferTime(input.getId(), input.getStartDateTime(),
                        input.getEndDateTime(), input.getShowStartTime(), input.getShowEndTime(), input.isLocked(),
                        !CollectionsUtils.isNullOrEmpty(input.getGuestConflicts()),
                        !CollectionsUtils.isNullOrEmpty(input.getImpactedScheduleItems()),
                        input.getLocationDbId(), time);
            }
        };
    }

    public static Predicate<FastPassOfferTime> getPredicateForSearchNearTimes(final Date todayDate, final Time time) {
        return new Predicate<FastPassOfferTime>() {
            @Override
            public boolean apply(FastPassOfferTime input) {
                // Builds a window from one hour before to one hour after the candidate's start,
                // e.g. a start of 14:30 gives 13:30 to 15:30, and asks TimeUtility whether
                // todayDate falls inside it.
                Date beforeHour = time.addToDate(input.getStartDateTime(), Calendar.HOUR_OF_DAY, -1);
                Date postHour = time.addToDate(input.getStartDateTime(), Calendar.HOUR_OF_DAY, 1);
                //Checks if todayDate is within one hour of the offer's start time
                return TimeUtility.isHourBetween(beforeHour, postHour, todayDate, time);
            }
        };
    }

    /**
     * Passes the reference slot's start as the first argument and each candidate's start as the
     * second to TimeUtility.isBeforeOrEqualHourTime. The reference slot is captured, so it must be
     * non-null when the predicate runs.
     */
    public static Predicate<FastPassOfferTime> getFastPassTimeBeforeOrEqualHourTimePredicate(final FastPassOfferTime lastFastPassOfferTime, final Time time) {
        return new Predicate<FastPassOfferTime>() {
            @Override
            public boolean apply(FastPassOfferTime input) {
                return TimeUtility.isBeforeOrEqualHourTime(lastFastPassOfferTime.getStartDateTime(), input.getStartDateTime(), time);
            }
        };
    }

    /**
     * Maps each slot to its location id and collects the ids into a set, so duplicates collapse.
     * FluentIterable.toSet builds a Guava ImmutableSet, which throws NullPointerException if any
     * slot's locationDbId is null.
     */
    public static Set<String> viewAreasLocationIds(List<FastPassOfferTime> fastPassOfferTimes) {
        Function<FastPassOfferTime, String> function = new Function<FastPassOfferTime, String>() {
            @Override
            public String apply(FastPassOfferTime item) {
                // Reads the private field directly because it has no getter.
                return item.locationDbId;
            }
        };

        return FluentIterable.from(fastPassOfferTimes).transform(function).toSet();
    }
}
