/*
 * Builds, once at class load, a sorted set of dine times and a map from meal-period display names
 * to id strings. The set holds three meal periods plus the half-hour slots generated from each.
 * getAllDineTimes hands out a mutable copy of that set, and filterDineTimesFromStartTime keeps the
 * entries that report themselves valid at a given hour and minute. generateTimesFromMealPeriod is
 * the slot generator the static block uses, and it is also public.
 */
package com.evtetec.pelretia.dine.ui.util;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.commons.model.DineTimeComparator;
import com.evtetec.pelretia.dine.ui.commons.model.MealPeriodDineTime;
import com.evtetec.pelretia.dine.ui.commons.model.TimeIntervalDineTime;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiningTimesHelper {

	private static Set<DineTime> sAllDineTimes;

	private static Map<String,String> sMealPeriodIdMap;

	static {
		// A TreeSet keeps entries in DineTimeComparator order and drops any element the comparator
		// ranks equal to one already present, so a slot on the boundary of two periods is kept
		// once if it compares equal.
		sAllDineTimes = Sets.newTreeSet(new DineTimeComparator());
		MealPeriodDineTime breakfast = new MealPeriodDineTime(R.string.meal_period_breakfast,
				"80000712", 6, 30, 11, 30);
		MealPeriodDineTime lunch = new MealPeriodDineTime(R.string.meal_period_lunch, "80000717", 11, 30, 16, 30);
		MealPeriodDineTime dinner = new MealPeriodDineTime(R.string.meal_period_dinner, "80000714", 16, 30, 24, 0);

		sAllDineTimes.add(breakfast);
		sAllDineTimes.add(lunch);
		sAllDineTimes.add(dinner);

		sAllDineTimes.addAll(generateTimesFromMealPeriod(breakfast));
		sAllDineTimes.addAll(generateTimesFromMealPeriod(lunch));
		sAllDineTimes.addAll(generateTimesFromMealPeriod(dinner));

        sMealPeriodIdMap = new HashMap<>();

        sMealPeriodIdMap.put("Breakfast", "80000712");
        sMealPeriodIdMap.put("Brunch", "80000713");
        sMealPeriodIdMap.put("Lunch", "80000717");
        sMealPeriodIdMap.put("Dinner", "80000714");
        sMealPeriodIdMap.put("Lounge", "51572");
        sMealPeriodIdMap.put("Nightclub", "51581");
        sMealPeriodIdMap.put("Pool Bar", "51582");
        sMealPeriodIdMap.put("Special Holiday", "281817");
        sMealPeriodIdMap.put("Special", "347692");
        sMealPeriodIdMap.put("Happy Hour/Receptions", "80000715");
        sMealPeriodIdMap.put("Late Night Dining", "80000716");
        sMealPeriodIdMap.put("Snack", "80000718");


	}

	public static List<DineTime> filterDineTimesFromStartTime(List<DineTime> dineTimes, final int hours, final int minutes) {
		final Calendar startTime = Calendar.getInstance();
		// Sets year 0, January 1, at the given hour and minute; seconds and milliseconds stay from
		// the current time because this set overload does not clear them.
		startTime.set(0, 0, 1, hours, minutes);
		// Null entries are skipped; the result keeps input order and is an immutable list.
		List<DineTime> result = FluentIterable.from(dineTimes).filter(new Predicate<DineTime>() {
			@Override
			public boolean apply(DineTime dineTime) {
				return dineTime != null && dineTime.isValidAtTime(startTime);
			}
		}).toList();

		return result;
	}

	public static List<DineTime> getAllDineTimes() {
        List<DineTime> dineTimes = Lists.newArrayList(sAllDineTimes);

		return dineTimes;
	}

	public static List<TimeIntervalDineTime> generateTimesFromMealPeriod(MealPeriodDineTime mealPeriod) {
		List<TimeIntervalDineTime> dineTimes;
		if (mealPeriod != null && mealPeriod.getStartTime() != null && mealPeriod.getEndTime() != null && (!mealPeriod.getStartTime().after(mealPeriod.getEndTime()))) {
			dineTimes = Lists.newArrayList();

			// Cloned so that adding minutes does not move the period's own start.
			Calendar cal = (Calendar) mealPeriod.getStartTime().clone();

			// The do-while includes the end, so a period from 6:30 to 11:30 gives 11 slots, 6:30
			// through 11:30, and a start equal to the end gives one slot.
			do {
				dineTimes.add(new TimeIntervalDineTime(cal));
				cal.add(Calendar.MINUTE, 30);
			} while (!cal.after(mealPeriod.getEndTime()));
		} else {
			dineTimes = Lists.newArrayList();
		}
		return dineTimes;
	}

}
