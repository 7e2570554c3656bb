/*
 * Bundles the tables a ticket calendar reads: day parameters per CalendarInfo grouped under a
 * string key, a resource bundle per VisitDayName, and legend lists grouped under a string key.
 * Each map is copied once in the constructor, and the getters return those copies.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public class CalendarData {
    private ImmutableMap<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap;
    private ImmutableMap<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap;
    private ImmutableMap<String, List<CalendarLegendData>> calendarLegendMap;

    public CalendarData(Map<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap, Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap
            , Map<String, List<CalendarLegendData>> calendarLegendMap) {
        // ImmutableMap.copyOf throws NullPointerException for a null map or any null key or value,
        // and it copies only the outer entries, so the inner maps and lists are still the caller's
        // own objects.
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
