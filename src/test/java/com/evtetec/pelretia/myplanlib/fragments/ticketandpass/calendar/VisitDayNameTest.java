/*
 * Checks the visit-day enum's id lookup and the calendar colour each constant maps to.
 */
package com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VisitDayNameTest {

    @Test
    public void idsLeadBackToTheirDayNamesAndUnknownIdsToNone() {
        // Round-trips every constant, so a constant whose id collides with another's, or that
        // findById cannot reach, fails here.
        for (VisitDayName dayName : VisitDayName.values()) {
            assertEquals(dayName, VisitDayName.findById(dayName.getId()));
        }
        assertNull(VisitDayName.findById("someOtherDay"));
        // A null id is expected to give null, not an exception.
        assertNull(VisitDayName.findById(null));
    }

    @Test
    public void everyDayNameHasItsCalendarColourAndNoneFallsBackToTheDefaultOne() {
        // The bundle's class initialisation fails if a day name has no entry.
        assertEquals("#D8D8D8", CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.BLOCKED_OUT));
        assertEquals("#0B90B6", CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.RESERVATION_AVAILABLE));
        // Null input is expected to map to the same colour as DEFAULT rather than fail.
        assertEquals(CalendarResourceBundle.getCalendarColorByVisitDayName(VisitDayName.DEFAULT),
                CalendarResourceBundle.getCalendarColorByVisitDayName(null));
    }
}
