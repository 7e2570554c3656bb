/*
 * Maps each VisitDayName to a name string resource and a hex colour string. The map is a static
 * EnumMap built once and checked against the enum's size by EnumUtils. The static lookups return
 * the DEFAULT values for null and otherwise read the map through a new instance.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar;

import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.google.common.collect.Maps;

import java.util.EnumMap;

public class CalendarResourceBundle {
	private int nameResourceId;
	private final String color;

	/**
	 * If the enum gains a constant without an entry here, the size check throws
	 * IllegalStateException while the class loads.
	 */
	private static final EnumMap<VisitDayName, ResourceBundle> VISIT_DAY_TO_RESOURCE_ID_MAP = createResourceMap();

	private static EnumMap<VisitDayName, ResourceBundle> createResourceMap() {
		final EnumMap<VisitDayName, ResourceBundle> map = Maps.newEnumMap(VisitDayName.class);
		map.put(VisitDayName.DEFAULT, new ResourceBundle(R.string.shdr_calendar_name_available, "#2DCB6F"));
		map.put(VisitDayName.BLOCKED_OUT, new ResourceBundle(R.string.calendar_name_blockout, "#D8D8D8"));
		map.put(VisitDayName.GOOD_TO_GO, new ResourceBundle(R.string.calendar_name_good_to_go, "#D6FFB9"));
		map.put(VisitDayName.GOOD_TO_GO_TWO, new ResourceBundle(R.string.calendar_name_good_to_go_two, "#4EB86C"));

		// Four entries are checked against four enum constants, so the sizes match and the map is
		// returned.
		return EnumUtils.checkMapMatchToEnum(VisitDayName.class, map);
	}

	public CalendarResourceBundle(final VisitDayName visitDayName) {
		super();
		// Both values come from the same map entry for the given day name.
		this.color = VISIT_DAY_TO_RESOURCE_ID_MAP.get(visitDayName).getColor();
		this.nameResourceId = VISIT_DAY_TO_RESOURCE_ID_MAP.get(visitDayName).getNameResourceId();
	}

	/**
	 * @param visitDayName
	 *            name of the {@link VisitDayName}
	 * @return resource color string value
	 */
	public static String getCalendarColorByVisitDayName(final VisitDayName visitDayName) {
		// Example: null gives "#2DCB6F" through DEFAULT, and BLOCKED_OUT gives "#D8D8D8".
		return visitDayName == null ? VISIT_DAY_TO_RESOURCE_ID_MAP.get(VisitDayName.DEFAULT).getColor() : new CalendarResourceBundle(visitDayName).color;
	}

	/**
	 * @param visitDayName
	 *            name of the {@link VisitDayName}
	 * @return resource id for the given {@link VisitDayName}
	 */
	public static int getCalendarNameIdByVisitDayName(final VisitDayName visitDayName) {
		// Example: null gives the shdr_calendar_name_available resource, and GOOD_TO_GO gives
		// calendar_name_good_to_go.
		return visitDayName == null ? VISIT_DAY_TO_RESOURCE_ID_MAP.get(VisitDayName.DEFAULT).getNameResourceId() : new CalendarResourceBundle(visitDayName).nameResourceId;
	}

	/**
	 * Simple resource helper class for {@link VisitDayName}
	 */
	static class ResourceBundle {
		/**
		 * The value -1 is overwritten by the only constructor.
		 */
		private int nameResourceId = -1;
		private String color;

		public ResourceBundle(final int nameResourceId, final String color) {
			super();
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
}
