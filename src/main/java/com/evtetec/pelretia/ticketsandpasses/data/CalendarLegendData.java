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
     * null visitDayName on this object throws.
     */
    @Override
    public int compareTo(CalendarLegendData calendarLegendData) {
        // This side is matched ignoring case, but the other object's name is matched exactly with
        // equals.
        if (this.visitDayName.equalsIgnoreCase(VisitDayName.GOOD_TO_GO.getId())) {
            return -1;
        } else if (this.visitDayName.equalsIgnoreCase(VisitDayName.GOOD_TO_GO_TWO.getId())) {
            if(VisitDayName.GOOD_TO_GO.getId().equals(calendarLegendData.getVisitDayName())){
                return 1;
            } else {
                return -1;
            }
        } else {
            if (VisitDayName.BLOCKED_OUT.getId().equals(calendarLegendData.getVisitDayName())) {
                return -1;
            } else {
                return 1;
            }
        }
    }

}
