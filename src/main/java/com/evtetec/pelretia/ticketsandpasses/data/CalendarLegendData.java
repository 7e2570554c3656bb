/*
 * Serializable legend entry for a calendar, holding a display name, a color and a visit day name
 * as a string. Entries order by a fixed rank derived from the visit day name, so a sorted legend
 * lists in a set sequence.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;

import java.io.Serializable;

public class CalendarLegendData implements Serializable, Comparable<CalendarLegendData> {

    private String calendarLegendName;
    private String calendarLegendColor;
    private String visitDayName;

    public CalendarLegendData(String calendarLegendName, String calendarLegendColor, String visitDayName) {
        this.calendarLegendName = calendarLegendName;
        this.calendarLegendColor = calendarLegendColor;
        this.visitDayName = visitDayName;
    }

    public String getCalendarLegendName() {
        return calendarLegendName;
    }

    public String getCalendarLegendColor() {
        return calendarLegendColor;
    }

    public String getVisitDayName() {
        return visitDayName;
    }

    /**
     * Sorts GOOD_TO_GO entries first, then GOOD_TO_GO_TWO, then the rest, with BLOCKED_OUT last. A
     * null visitDayName sorts with the rest.
     */
    @Override
    public int compareTo(CalendarLegendData calendarLegendData) {
        // Both sides are matched ignoring case.
        return Integer.compare(rankOf(this.visitDayName), rankOf(calendarLegendData.getVisitDayName()));
    }

    /**
     * BLOCKED_OUT gets 3 rather than 2 so unmatched names, ranked 2, fall between GOOD_TO_GO_TWO
     * and it; for example, names BLOCKED_OUT, other, GOOD_TO_GO sort to GOOD_TO_GO, other,
     * BLOCKED_OUT. Entries of equal rank compare as 0.
     */
    private static int rankOf(String visitDayName) {
        if (VisitDayName.GOOD_TO_GO.getId().equalsIgnoreCase(visitDayName)) {
            return 0;
        } else if (VisitDayName.GOOD_TO_GO_TWO.getId().equalsIgnoreCase(visitDayName)) {
            return 1;
        } else if (VisitDayName.BLOCKED_OUT.getId().equalsIgnoreCase(visitDayName)) {
            return 3;
        } else {
            return 2;
        }
    }

}
