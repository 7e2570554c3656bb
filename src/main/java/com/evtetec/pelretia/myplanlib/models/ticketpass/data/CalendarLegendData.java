/*
 * Carries one legend row for a calendar, made of a display name, a color string and a visit-day
 * name, and orders rows by comparing that name with the ids of VisitDayName constants.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;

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

    // Orders good-to-go legends first, then good-to-go-two, and blocked-out legends last.
    @Override
    public int compareTo(CalendarLegendData calendarLegendData) {
        // Starts at 1, which places this row after the other. The result is never 0: a GOOD_TO_GO
        // row returns -1 even against another GOOD_TO_GO row. Example: this BLOCKED_OUT and other
        // GOOD_TO_GO gives 1, while any row other than the first two kinds gives -1 against a
        // BLOCKED_OUT row. A null visitDayName on this row throws NullPointerException.
        int compare = 1;
        if (this.visitDayName.equalsIgnoreCase(VisitDayName.GOOD_TO_GO.getId())) {
            compare = -1;
        } else if (this.visitDayName.equalsIgnoreCase(VisitDayName.GOOD_TO_GO_TWO.getId())) {
            // The other row's name is matched case-sensitively here, whereas this row's name above
            // is matched ignoring case.
            if (VisitDayName.GOOD_TO_GO.getId().equals(calendarLegendData.getVisitDayName())) {
                compare = 1;
            } else {
                compare = -1;
            }
        } else if (VisitDayName.BLOCKED_OUT.getId().equals(calendarLegendData.getVisitDayName())) {
            compare = -1;
        }
        return compare;
    }
}
