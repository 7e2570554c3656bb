/*
 * Maps each VisitDayName to a string resource id and a hex color string in a static EnumMap that
 * is built once when the class is initialized. EnumUtils checks that the map covers every
 * constant, so a missing entry makes class initialization fail. The static getters swap in DEFAULT
 * for a null day; otherwise they build a short-lived instance whose constructor copies both values
 * from the map.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar;

import com.evtetec.pelretia.myplanlib.R;
import com.google.common.collect.Maps;

import java.util.EnumMap;

public class CalendarResourceBundle {

	static class ResourceBundle {
		/**
		 * The -1 is always overwritten by the constructor.
		 */
		private int nameResourceId = -1;
		private String color;

		public ResourceBundle(int nameResourceId, String color) {
			this.nameResourceId = nameResourceId;
			this.color = color;
		}

		public int getNameResourceId() {
			return nameResourceId;
		}

		public String getColor() {
			return color;
		}
	}

	private static final EnumMap<VisitDayName, ResourceBundle> VISIT_DAY_TO_RESOURCE_ID_MAP = createResourceMap();

	private static EnumMap<VisitDayName, ResourceBundle> createResourceMap() {
		EnumMap<VisitDayName, ResourceBundle> map = Maps.newEnumMap(VisitDayName.class);
		map.put(VisitDayName.DEFAULT, new ResourceBundle(R.string.my_plan_calendar_name_available, "#2DCB6F"));
		map.put(VisitDayName.BLOCKED_OUT, new ResourceBundle(R.string.my_plan_calendar_name_blockout, "#D8D8D8"));
		map.put(VisitDayName.GOOD_TO_GO, new ResourceBundle(R.string.my_plan_calendar_name_good_to_go, "#D6FFB9"));
		map.put(VisitDayName.GOOD_TO_GO_TWO, new ResourceBundle(R.string.my_plan_calendar_name_good_to_go_two,
				"#4EB86C"));
		map.put(VisitDayName.RESERVATION_AVAILABLE, new ResourceBundle(
				R.string.my_plan_calendar_name_reservation_available, "#0B90B6"));
		// Entries are added in this method only, so adding a new VisitDayName constant without an
		// entry here throws IllegalStateException.
		return EnumUtils.checkMapMatchToEnum(VisitDayName.class, map);
	}

	private final String color;

	private int nameResourceId;

	public CalendarResourceBundle(VisitDayName visitDayName) {
		// A null visitDayName gets a null entry from the map and fails here, so the static getters
		// check for null first.
		color = VISIT_DAY_TO_RESOURCE_ID_MAP.get(visitDayName).getColor();
		nameResourceId = VISIT_DAY_TO_RESOURCE_ID_MAP.get(visitDayName).getNameResourceId();
	}

	/**
	 * Example: BLOCKED_OUT gives "#D8D8D8", and null falls back to DEFAULT's "#2DCB6F".
	 */
	public static String getCalendarColorByVisitDayName(VisitDayName visitDayName) {
		if (visitDayName == null) {
			return VISIT_DAY_TO_RESOURCE_ID_MAP.get(VisitDayName.DEFAULT).getColor();
		} else {
			return new CalendarResourceBundle(visitDayName).color;
		}
	}

	/**
	 * Returns a string resource id, such as R.string.my_plan_calendar_name_blockout for
	 * BLOCKED_OUT; null falls back to DEFAULT's id.
	 */
	public static int getCalendarNameIdByVisitDayName(VisitDayName visitDayName) {
		if (visitDayName == null) {
			return VISIT_DAY_TO_RESOURCE_ID_MAP.get(VisitDayName.DEFAULT).getNameResourceId();
		} else {
			return new CalendarResourceBundle(visitDayName).nameResourceId;
		}
	}

}
