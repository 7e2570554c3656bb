/*
 * Models one selectable park time in one of two forms. One form is a named period (morning,
 * afternoon or evening) with service-formatted start and end strings; the other is a single
 * specific time with a service-formatted filter string and a short display string. timeType
 * records which form was built, and each form leaves the other form's fields unset. Static
 * transform functions build instances from service TimePeriod and SpecificTimes objects, and
 * static predicates drop times already past and keep the specific times that fall inside a search
 * range, with all formatting and clock reads going through the supplied Time object.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.service.model.Period;
import com.evtetec.pelretia.service.model.SpecificTimes;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FastPassParkTime implements Parcelable {
    public static final Creator<FastPassParkTime> CREATOR = new Creator<FastPassParkTime>() {
        @Override
        public FastPassParkTime createFromParcel(Parcel source) {
            return new FastPassParkTime(source);
        }

        @Override
        public FastPassParkTime[] newArray(int size) {
            return new FastPassParkTime[size];
        }
    };
    /**
     * The ordinal of each constant is written to the parcel, so reordering the constants changes
     * how existing parcels read back.
     */
    private enum ParkTimeType {
        SPECIFIC_TIME,
        TIME_PERIOD
    }

    private int resId;
    private String timeString;
    private String startTime;
    private String endTime;
    private String filterTime;
    private boolean selected;
    private ParkTimeType timeType;

    public FastPassParkTime(Date start, Date end, Period period, Time time) {
        // Period form: start and end become service-format strings and the period chooses the
        // label resource, while filterTime and timeString stay null.
        this.timeType = ParkTimeType.TIME_PERIOD;
        SimpleDateFormat serviceDateFormat = time.getServiceTimeFormatter();
        this.startTime = serviceDateFormat.format(start);
        this.endTime = serviceDateFormat.format(end);
        switch (period) {
            case PERIOD_MORNING:
                this.resId = R.string.fp_time_and_experience_time_morning;
                break;
            case PERIOD_AFTERNOON:
                this.resId = R.string.fp_time_and_experience_time_afternoon;
                break;
            case PERIOD_EVENING:
                this.resId = R.string.fp_time_and_experience_time_evening;
                break;
            default:
                // An unexpected period leaves resId at 0 and only logs an error.
                this.resId = 0;
                DLog.e("Unexpected period. Please check the FastPass Service Time Period types.");
                break;
        }
    }

    public FastPassParkTime(Date filterTime, Time time) {
        // Specific-time form: the same date is formatted twice, in service format for filtering
        // and in short format for display, while startTime, endTime and resId stay unset.
        this.timeType = ParkTimeType.SPECIFIC_TIME;
        this.filterTime = time.getServiceTimeFormatter().format(filterTime);
        this.timeString = time.getShortTimeFormatter().format(filterTime);
    }


    public String getTimeString(Resources resources) {
        // Periods show their label resource, and specific times show timeString passed through
        // DateTimeUtil.chineseSanitizer.
        if (isTimePeriod()) {
            return resources.getString(this.resId);
        } else { 
            return DateTimeUtil.chineseSanitizer(timeString);
        }
    }

    public boolean isTimePeriod(){
        return this.timeType == ParkTimeType.TIME_PERIOD;
    }

    public String getFilterTime() {
        return filterTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FastPassParkTime that = (FastPassParkTime) o;

        // Equal only when resId, selected, startTime, endTime, filterTime and timeType all match;
        // timeString is not compared. Because selected is part of the check, toggling selection
        // changes both equality and hash code, which matters for items held in hash-based
        // collections.
        return !(!Objects.equal(this.resId, that.resId) ||
                !Objects.equal(this.selected, that.selected) ||
                !Objects.equal(this.startTime, that.startTime) ||
                !Objects.equal(this.endTime, that.endTime) ||
                !Objects.equal(this.filterTime, that.filterTime) ||
                this.timeType != that.timeType);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(startTime, endTime, filterTime, timeType, resId, selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.filterTime);
        // timeType is written as its ordinal with -1 for null, and the constructor below maps the
        // number back through values().
        dest.writeInt(this.timeType == null ? -1 : this.timeType.ordinal());
        dest.writeString(this.timeString);
        dest.writeInt(this.resId);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected FastPassParkTime(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.filterTime = in.readString();
        int tmpTimeType = in.readInt();
        this.timeType = tmpTimeType == -1 ? null : ParkTimeType.values()[tmpTimeType];
        this.timeString = in.readString();
        this.resId = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static Function<TimePeriod, FastPassParkTime> getTimePeriodsTransform(final Time time) {
        return new Function<TimePeriod, FastPassParkTime>() {
            @Override
            public FastPassParkTime apply(TimePeriod input) {
                return new FastPassParkTime(input.getStartTime(), input.getEndTime(), input.getPeriod(), time);
            }
        };
    }

    public static Function<SpecificTimes, FastPassParkTime> getSpecificTimesTransform(final Time time) {
        return new Function<SpecificTimes, FastPassParkTime>() {
            @Override
            public FastPassParkTime apply(SpecificTimes input) {
                return new FastPassParkTime(input.getLocalTime(), time);
            }
        };
    }

    public static Predicate<FastPassParkTime> getFilterPastTimes(final Time time) {
        Calendar c = time.getCalendar();
        // The current time of day is read once, when the predicate is created, and turned into
        // minutes since midnight, e.g. 13:45 gives 825. A predicate kept for later reuse still
        // compares against that moment.
        final int totalMinutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return new Predicate<FastPassParkTime>() {
            @Override
            public boolean apply(FastPassParkTime input) {
                if ( input.isTimePeriod()) {
                    String endTime = input.getEndTime();
                    // A period is kept when it has an end time and either that end is "00:00:00"
                    // or the end's minutes are at least the current minutes, so at 13:45 a period
                    // whose end maps to 825 is still kept.
                    return !TextUtils.isEmpty(endTime) && ("00:00:00".equals(endTime)
                            || totalMinutes <= TimeUtility.toMins(endTime));
                } else {
                    // A specific time is kept only when it is strictly later than now, so at 13:45
                    // (825) a time that maps to 825 is dropped. Empty or null filter times are
                    // dropped too.
                    return  !TextUtils.isEmpty(input.getFilterTime()) &&  TimeUtility.toMins(input.getFilterTime())> totalMinutes;
                }
            }
        };
    }

    public static Predicate<FastPassParkTime> getSearchTimePredicate(final Date startTime, final Date endTime, final Time time) {
        return new Predicate<FastPassParkTime>() {
            @Override
            public boolean apply(FastPassParkTime input) {
                // Period entries have no filterTime, so they are never matched.
                if (input.getFilterTime() != null) {
                    try {
                        // The filter string is parsed back with the same service formatter that
                        // produced it. A parse failure is logged, and the entry is then rejected
                        // by the false return below.
                        Date filterTime = time.getServiceTimeFormatter().parse(input.getFilterTime());
                        return TimeUtility.isHoursAndMinutesBetween(startTime, endTime, filterTime , time);
                    } catch (ParseException e) {
                        DLog.e("Problems parsing date", e);
                    }
                }
                return false;
            }
        };
    }
}
