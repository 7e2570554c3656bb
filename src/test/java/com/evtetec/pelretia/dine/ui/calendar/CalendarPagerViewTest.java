/*
 * Robolectric tests of the dining calendar views. CalendarPagerView keeps a map from Condition to
 * a set of days, fills it from ranges or from lists of dates, and builds its legend from that map.
 * CalendarMonthView lays out one month in a grid and styles each day cell from a map of the same
 * shape. Each test builds a plain Activity to host the views, and screens are closed after every
 * test.
 */
package com.evtetec.pelretia.dine.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarPagerViewTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void aDayHasOneConditionAndBlockedDaysAreClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarPagerView calendar = new CalendarPagerView(activity);

        // Months are zero-based, so this runs from 30 January 15:45 to 2 February. That spans 30
        // and 31 January and 1 and 2 February, four days in all; the 15:45 must be dropped, since
        // the set holds 30 January at midnight.
        calendar.setConditionForRange(Condition.OPEN, new GregorianCalendar(2030, 0, 30, 15, 45),
                new GregorianCalendar(2030, 1, 2));
        List<GregorianCalendar> blocked = new ArrayList<>();
        blocked.add(new GregorianCalendar(2030, 0, 31, 9, 0));
        // Marking 31 January closed also takes it out of OPEN, because a day holds only one
        // condition.
        calendar.setConditionForDates(Condition.CLOSED, blocked);

        Set<GregorianCalendar> open = calendar.getConditionMap().get(Condition.OPEN);
        Set<GregorianCalendar> closed = calendar.getConditionMap().get(Condition.CLOSED);
        // Four days in the range, less the one blocked day, gives three.
        assertEquals("30 Jan to 2 Feb, both included, less the blocked day", 3, open.size());
        assertTrue(open.contains(new GregorianCalendar(2030, 0, 30)));
        assertTrue(open.contains(new GregorianCalendar(2030, 1, 2)));
        assertFalse(open.contains(new GregorianCalendar(2030, 0, 31)));
        assertTrue("times of day are dropped", closed.contains(new GregorianCalendar(2030, 0, 31)));

        calendar.updateLegend();
        LinearLayout legend = (LinearLayout) calendar.findViewById(R.id.layout_legend);
        // Two conditions are in use, OPEN and CLOSED, giving two legend entries with OPEN first.
        assertEquals(2, legend.getChildCount());
        assertEquals(activity.getString(R.string.cal_condition_open), ((TextView) legend.getChildAt(0)).getText().toString());

        // A SELECTABLE range from 1 January to 28 February covers every open and closed day. Since
        // a day holds one condition, all of them move to SELECTABLE, so the legend ends up empty.
        calendar.setConditionForRange(Condition.SELECTABLE, new GregorianCalendar(2030, 0, 1), new GregorianCalendar(2030, 1, 28));
        calendar.updateLegend();
        assertEquals("selectable days are not in the legend", 0, legend.getChildCount());
    }

    @Test
    public void aMonthShowsItsDaysInTheirConditions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarMonthView month = new CalendarMonthView(activity, new GregorianCalendar(2030, 0, 1));
        // TreeSet works here because GregorianCalendar is Comparable and orders by instant.
        java.util.Map<Condition, Set<GregorianCalendar>> conditions = new java.util.LinkedHashMap<>();
        java.util.Set<GregorianCalendar> closed = new java.util.TreeSet<>();
        closed.add(new GregorianCalendar(2030, 0, 15));
        conditions.put(Condition.CLOSED, closed);
        java.util.Set<GregorianCalendar> open = new java.util.TreeSet<>();
        open.add(new GregorianCalendar(2030, 0, 16));
        conditions.put(Condition.OPEN, open);
        // Month 0 is January 2030: the 15th is closed and the 16th is open.
        month.setConditionMap(conditions);

        TextView fifteenth = dayCell(month, 15);
        assertEquals("15", fifteenth.getText().toString());
        // A closed day has no click listener attached.
        assertFalse("a closed day cannot be picked", fifteenth.hasOnClickListeners());
        // The day's content description includes its condition label.
        assertTrue(fifteenth.getContentDescription().toString().contains(activity.getString(R.string.cal_condition_closed)));
        assertTrue("an open day can", dayCell(month, 16).hasOnClickListeners());
    }

    /**
     * Finds the grid cell of a given January 2030 day. The first seven children of the grid are
     * skipped, then as many leading cells as the weekday offset of the 1st.
     */
    private static TextView dayCell(CalendarMonthView month, int day) {
        android.view.ViewGroup grid = (android.view.ViewGroup) month.findViewById(R.id.grid);
        // 1 January 2030 is a Tuesday: the first row holds 29 Dec to 4 Jan.
        GregorianCalendar first = new GregorianCalendar(2030, 0, 1);
        // DAY_OF_WEEK for Tuesday is 3 and SUNDAY is 1, so there are two leading cells.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // For the 15th the index is 7 + 2 + 14 = 23.
        return (TextView) grid.getChildAt(7 + offset + day - 1);
    }
}
