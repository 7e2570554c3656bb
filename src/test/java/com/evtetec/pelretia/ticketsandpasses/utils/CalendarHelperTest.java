/*
 * Tests that hand CalendarHelper.parseCalendarData a map from pass id to calendar items, then read
 * back the per-pass dates, the calendar names and the calendar ids it builds. The blocked-out item
 * supplies both the window (its start and end) and the blocked days; the good-to-go item supplies
 * only days.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtetec.pelretia.ticketsandpasses.data.CalendarItemData;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDates;
import com.google.common.base.Optional;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The day-by-day calendar of a pass: every day of the blockout window is listed, blocked-out days
 * are marked, and days the pass is good for win over the blockout.
 */
public class CalendarHelperTest {

    /**
     * The id is the type plus "-id", so "goodToGo" gives "goodToGo-id". A null color, start or end
     * becomes an absent Optional through fromNullable. The date list is always present, and it is
     * empty when no dates are passed.
     */
    private static CalendarItemData item(String type, String color, String start, String end, String... dates) {
        return new CalendarItemData(type + "-id", type, Optional.fromNullable(color), Optional.fromNullable(start),
                Optional.fromNullable(end), Optional.of(Arrays.asList(dates)));
    }

    @Test
    public void theBlockoutWindowIsListedDayByDayWithGoodToGoDaysWinning() {
        Map<String, List<CalendarItemData>> items = new HashMap<>();
        // The window runs from 2024-03-01 to 2024-03-05. Inside it, the 2nd and 3rd are blocked
        // out and the 3rd is also good to go.
        items.put("PASS-1", Arrays.asList(
                item("blockedOut", "#111111", "2024-03-01", "2024-03-05", "2024-03-02", "2024-03-03"),
                item("goodToGo", "#222222", null, null, "2024-03-03")));
        CalendarHelper helper = new CalendarHelper();

        helper.parseCalendarData(items);

        List<CalendarDates> days = helper.getCalendarDates().get("PASS-1").getDates();
        // Both ends of the window are included, so 1 to 5 March gives five days.
        assertEquals(5, days.size());
        assertEquals("2024-03-01", days.get(0).getDate());
        // A day in the window that is not blocked out is labelled good to go.
        assertEquals("goodToGo", days.get(0).getCalendarName());
        assertEquals("2024-03-02", days.get(1).getDate());
        assertEquals("blockedOut", days.get(1).getCalendarName());
        assertEquals("#111111", days.get(1).getCalendarColor());
        // The 3rd appears in both lists, and it takes the good-to-go name and color.
        assertEquals("goodToGo", days.get(2).getCalendarName());
        assertEquals("#222222", days.get(2).getCalendarColor());
        assertEquals("2024-03-05", days.get(4).getDate());
        // names default when none were set
        assertFalse(helper.getCalendarNames().isEmpty());
    }

    @Test
    public void withoutACompleteBlockoutWindowNoDaysAreBuilt() {
        Map<String, List<CalendarItemData>> items = new HashMap<>();
        // PASS-2 has no blocked-out item at all, and PASS-3's blocked-out item has a start but no
        // end.
        items.put("PASS-2", Collections.singletonList(item("goodToGo", null, null, null, "2024-03-03")));
        items.put("PASS-3", Collections.singletonList(item("blockedOut", null, "2024-03-01", null, "2024-03-02")));
        CalendarHelper helper = new CalendarHelper();

        helper.parseCalendarData(items);

        // Each pass still gets an entry, but with no days, so reading the entry does not throw.
        assertEquals(0, helper.getCalendarDates().get("PASS-2").getDates().size());
        assertEquals(0, helper.getCalendarDates().get("PASS-3").getDates().size());
        // An id is recorded for each pass key, even for a pass with no days.
        assertEquals(2, helper.getCalendarIds().size());
    }
}
