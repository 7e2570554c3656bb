/*
 * Immutable bundle of calendar lookups: a map from string key to per-day parameters, a map from
 * visit day name to resource bundle, and a map from string key to legend entries. The constructor
 * snapshots all three maps, and the getters return those snapshots.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public class CalendarData {

    private ImmutableMap<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap;
    private ImmutableMap<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap;
    private ImmutableMap<String, List<CalendarLegendData>> calendarLegendMap;

    /**
     * ImmutableMap.copyOf throws NullPointerException on a null map, key or value. The copy is
     * shallow: the inner maps and lists are shared with the caller, so later changes to them still
     * show here.
     */
    public CalendarData(Map<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap, Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap, Map<String, List<CalendarLegendData>> calendarLegendMap) {
        this.masterTicketCalendarMap = ImmutableMap.copyOf(masterTicketCalendarMap);
        this.visitToCalendarResourceMap = ImmutableMap.copyOf(visitToCalendarResourceMap);
        this.calendarLegendMap = ImmutableMap.copyOf(calendarLegendMap);
    }

    public ImmutableMap<String, Map<CalendarInfo, DayParams>> getMasterTicketCalendarMap() {
        return masterTicketCalendarMap;
    }

    public ImmutableMap<String, List<CalendarLegendData>> getCalendarLegendMap() {
        return calendarLegendMap;
    }

}
