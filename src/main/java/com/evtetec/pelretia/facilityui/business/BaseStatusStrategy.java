package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contains/exposes common logic used by base status strategies including logic which displays schedules
 */
public abstract class BaseStatusStrategy implements FacilityStatusStrategy {

	/**
	 * Group 1 is the digits-and-colon time and group 2 is everything from the following whitespace
	 * on, e.g. "10:00 am" gives "10:00" and " am". Text without that whitespace, such as "14:00",
	 * does not match and is styled whole.
	 */
	private static final Pattern SCHEDULE_PATTERN_12HS  = Pattern.compile("(" + "\\d*:\\d*" + ")(\\s.*)");

	protected final Context context;
	private final Time time;

	/**
	 * Loaded lazily on the first non-empty schedule text, then reused.
	 */
	private Typeface avenirRoman;
	private Typeface avenirHeavy;

	public BaseStatusStrategy(final Context context, final Time time) {
		this.context = context;
		this.time = time;
	}

	/**
	 * Points of interest use their ancestor facility's schedules. Every other type uses its own
	 * id.
	 */
	private String getFacilityId(@NonNull final FinderItem finderItem) {
		if (finderItem.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
			return finderItem.getAncestorFacilityId();
		} else {
			return finderItem.getId();
		}
	}

	private SpannableStringBuilder applyScheduleFont(final String scheduleText) {
		// Null or empty text yields an empty builder without loading any fonts.
		if (TextUtils.isEmpty(scheduleText)) {
			return new SpannableStringBuilder("");
		} else {
			if (avenirHeavy == null || avenirRoman == null) {
				avenirRoman = ResourcesCompat.getFont(context, R.font.avenir_roman);
				avenirHeavy = ResourcesCompat.getFont(context, R.font.avenir_heavy);
			}

			final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			final Matcher m12hs = SCHEDULE_PATTERN_12HS.matcher(scheduleText);

			if (m12hs.find()) {
				// set heavy font to only time and set roman to am/pm
				SpannableString heavyTime = DisneyFonts.getStyledSpannableString(context, m12hs.group(1), R.style.Avenir_Black_H2_D_Bold, avenirHeavy);
				SpannableString romanAmPm = DisneyFonts.getStyledSpannableString(context, m12hs.group(2), R.style.Avenir_Roman_B2_D, avenirRoman);
				spannableStringBuilder.append(heavyTime).append(romanAmPm);
			} else {
				// default set heavy font
				SpannableString schedule = DisneyFonts.getStyledSpannableString(context, scheduleText, R.style.Avenir_Black_H2_D_Bold, avenirHeavy);
				spannableStringBuilder.append(schedule);
			}

			return spannableStringBuilder;
		}
	}

	/**
	 * List of schedules are sorted/ordered by start date (earliest starting at top)
	 * Example: <Opening time> - <Closing time>, <Opening time> - <Closing time>
	 * Note: This implementation uses the #getFacilityId method which looks at the finder item type.
	 *
	 * @param finderItem Finder item
	 * @return String containing schedule string with proper system formatting
	 */
	protected String getScheduleTimings(@NonNull final FinderItem finderItem, @NonNull final SchedulesEvent schedulesEvent) {
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		final List<Schedule> schedulesForFacility = schedulesEvent.getSchedulesForFacility(getFacilityId(finderItem));
		if (!schedulesForFacility.isEmpty()) {
			Collections.sort(schedulesForFacility, new Comparator<com.evtetec.pelretia.facility.model.Schedule>() {
				public int compare(com.evtetec.pelretia.facility.model.Schedule schedule1, com.evtetec.pelretia.facility.model.Schedule schedule2) {
					// Orders schedules by start date, earliest first.
					return Long.compare(schedule1.getStartDate(), schedule2.getStartDate());
				}
			});

			List<String> schedulesList = Lists.newArrayList();
			// Schedule types other than OPERATING and PERFORMANCE_TIME add nothing.
			for (final Schedule schedule : schedulesForFacility) {
				try {
					final long startDate = schedule.getStartDate();
					final long endDate = schedule.getEndDate();

					switch (schedule.getType()) {
						// ex. 10:00 am - 6:00 pm
						case OPERATING:
							// Operating hours spanning 24 hours are left out.
							if (!DateTimeUtil.dateRangeSpans24Hours(startDate, endDate)) {
								// Show operating hours only if they do not span 24 hours
								schedulesList.add(getScheduleForType(schedule));
							}
							break;
						// ex. 3:50 pm
						case PERFORMANCE_TIME:
							// Show performance times only if they do not span 24 hours and start time is upcoming
							if (!DateTimeUtil.dateRangeSpans24Hours(startDate, endDate)
									&& FinderAdapterUtils.isTimeInFuture(new Date(schedule.getStartDate()), new Date(schedule.getEndDate()))) {
								schedulesList.add(getScheduleForType(schedule));
							}
							break;
					}
				} catch (Exception e) {
					builder = new SpannableStringBuilder("");
				}
			}

			// If no schedule qualifies, the result is an empty string.
			if (!schedulesList.isEmpty()) {
				builder.append(FinderAdapterUtils.getListShowTimeStr(schedulesList));
			}
		}

		// toString() drops any spans, so only the plain text is returned.
		return builder.toString();
	}

	private String getScheduleForType(final Schedule schedule) {
		final String startDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
		final String endDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

		final SpannableStringBuilder schedulesStrBuilder = new SpannableStringBuilder("");
		// Equal formatted start and end, as for a single performance time, show just one time.
		if (startDate.equals(endDate)) {
			// 10:00am
			schedulesStrBuilder.append(applyScheduleFont(startDate));
		} else {
			// 10:00am - 6:00pm
			schedulesStrBuilder.append(applyScheduleFont(startDate)).append(DateTimeUtil.getTimeSeparator(context)).append(applyScheduleFont(endDate));
		}
		// Fonts applied above are lost here, because only the text is returned.
		return schedulesStrBuilder.toString();
	}

}
