package com.evtetec.pelretia.dine.ui.commons.model;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.business.dining.DiningApiClientImpl;

import java.util.Calendar;

/**
 * Often, our designs call DateTime strings such as "breakfast", "lunch", "dinner", etc. These are supported by hardcoded
 * strings defined in our application, but are actually well-defined time periods with start and end times defined. This
 * class is intended to model those kind of time periods. The intent/responsibility of the MealPeriodDineTime class...
 * 
 * <pre>
 * - Contains a pair of times (in Calendar format) specifying the beginning time and end time of the meal
 * - Is constructed with a String resource ID pointing to the label that identifies the meal (e.g. "Breakfast", "Dinner", etc.)
 * - Has a method that returns the meaningful string given a Context. This ensures we can display the localized string at 
 *   the appropriate time at runtime.
 * </pre>
 */
public class MealPeriodDineTime implements DineTime {

	/**
	 * Start of the period. Only hour and minute carry meaning, because the date is pinned.
	 */
	private Calendar startTime;

	/**
	 * End time of the meal period; a time is valid for this period while it is before endTime.
	 */
	private Calendar endTime;

	private int mealPeriodTitleRes;
	private String mealPeriodTitle;
	private String mealPeriodId;

	/**
	 * Takes raw integers so that it decouples from calendar a bit. Sort of like the reverse of calendar.get(int field).
	 */
	public MealPeriodDineTime(int mealPeriodTitleRes, String mealPeriodId, int startHour, int startMinute, int endHour, int endMinute) {
		// Calendar.getInstance starts at the current moment. The date is pinned to January 1 of
		// year 0 so that periods built on different days compare on time of day alone.
		startTime = Calendar.getInstance();
        startTime.set(Calendar.YEAR, 0);
        startTime.set(Calendar.MONTH, 0);
        startTime.set(Calendar.DAY_OF_MONTH, 1);
		startTime.set(Calendar.HOUR_OF_DAY, startHour);
		startTime.set(Calendar.MINUTE, startMinute);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);

		// Uses the same pinned date as startTime, so start and end order by clock time. For
		// example, arguments 7, 0, 11, 0 give 07:00 to 11:00.
		endTime = Calendar.getInstance();
        endTime.set(Calendar.YEAR, 0);
        endTime.set(Calendar.MONTH, 0);
        endTime.set(Calendar.DAY_OF_MONTH, 1);
		endTime.set(Calendar.HOUR_OF_DAY, endHour);
		endTime.set(Calendar.MINUTE, endMinute);
		endTime.set(Calendar.SECOND, 0);
		endTime.set(Calendar.MILLISECOND, 0);

		// mealPeriodTitle is not set here, so getFormattedTime falls back to this resource.
		this.mealPeriodTitleRes = mealPeriodTitleRes;
        this.mealPeriodId = mealPeriodId;
	}

	@Override
    public String getFormattedTime(Context context) {
    	String result;
        // A null context yields an empty string and a logged error instead of throwing.
        if (context == null) {
            DLog.e("GetFormattedTime(Context context) - Context is null.");

            result = "";
        } else {
        	
        	// A title that is already set takes precedence over the string resource.
        	if (mealPeriodTitle != null) {
        		result = mealPeriodTitle;
        	} else {
				result = context.getString(mealPeriodTitleRes);
			}
        }

        return result;
    }
    
    @Override
    public int getHourOfDay() {
        return startTime.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public int getMinutes() {
    	return startTime.get(Calendar.MINUTE);
    }

    /**
     * Sorting and hour and minute lookups all use the start time.
     */
    @Override
    public Calendar getCalendarTime() {
        return startTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    @Override
    public DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.MEAL_PERIOD;
    }

    @Override
    public String getTimeTypeValue() {
        return mealPeriodId;
    }

    /**
     * Valid until the period ends. A time exactly at endTime is not valid, and the argument's date
     * is compared too.
     */
    @Override
    public boolean isValidAtTime(Calendar time) {
        return endTime.after(time);
    }

    /**
     * Equal when start, end and id match. The title and its resource are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (getTimeType() != ((DineTime)o).getTimeType()) return false;

        MealPeriodDineTime that = (MealPeriodDineTime) o;

        if(!startTime.equals(that.startTime)) return false;
        if(!endTime.equals(that.endTime)) return false;
        return mealPeriodId.equals(that.mealPeriodId);

    }

    /**
     * Uses start and end only, which stays consistent with equals because equal objects share
     * both.
     */
    @Override
    public int hashCode() {
        int result = startTime != null ? startTime.hashCode() : 0;
        result = (31 * result) + (endTime != null ? endTime.hashCode() : 0);
        return result + (getTimeType() != null ? getTimeType().hashCode() : 0);
    }

}
