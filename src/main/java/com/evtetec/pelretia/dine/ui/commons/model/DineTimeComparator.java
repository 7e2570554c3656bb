package com.evtetec.pelretia.dine.ui.commons.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts a list of times in the following manner: - TimeTypes are sorted in an order based on the getSortPriority logic
 * defined below (note: TimeTypes listed with same Integer priority may appear in an undefined relative order to each
 * other) - Within each TimeType, the times are sorted in ascending chronological order
 */
public class DineTimeComparator implements Serializable, Comparator<DineTime> {

	/**
	 * MEAL_PERIOD sorts first. TIME_INTERVAL and any other type share priority 1.
	 */
	private static Integer getSortPriority(DineTime dineTime) {
		Integer priority;

		switch (dineTime.getTimeType()) {
		case MEAL_PERIOD:
			priority = 0;
			break;
		case TIME_INTERVAL:
		default:
			priority = 1;
			break;
		}

		return priority;
	}

	@Override
	public int compare(DineTime lhs, DineTime rhs) {
		// A meal period always precedes an interval, whatever their clock times.
		int value = getSortPriority(lhs).compareTo(getSortPriority(rhs));

		// Same priority: sort chronologically
		if (value == 0) {
			// Compares full Calendar instants, so the dates count as well as the time of day.
			value = lhs.getCalendarTime().compareTo(rhs.getCalendarTime());
		}

		return value;
	}

}
