/*
 * Tests FinderAdapterUtils helpers on hand-built schedules whose times lie an hour or more around
 * the current clock. It also checks that a suggestion row's holder reports taps to its listener.
 */
package com.evtetec.pelretia.facilityui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FinderDetailShowTimeItem;
import com.evtetec.pelretia.facilityui.model.SuggestionSearchModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * A facility is open while an operating schedule covers now; show times are listed in time order
 * without all-day entries, and the first one still to come is the next show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinderAdapterUtilsTest {

    /**
     * One hour, added to and taken from System.currentTimeMillis() values in the tests.
     */
    private static final long HOUR = Time.hours(1);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same Time goes to buildShowTimeList and to the formatter of the expected texts, so both
     * format alike.
     */
    private final Time time = new Time();

    /**
     * Every schedule belongs to facility "f"; only the type and the span vary.
     */
    private static Schedule schedule(Schedule.ScheduleType type, long start, long end) {
        return new Schedule.Builder().facilityId("f").type(type).startDate(start).endDate(end).build();
    }

    @Test
    public void openOnlyWhileAnOperatingScheduleCoversNow() {
        long now = System.currentTimeMillis();
        // A refurbishment over now does not make the facility closed while an operating schedule
        // also covers now.
        assertTrue(FinderAdapterUtils.isLocationOpen(ImmutableList.of(
                schedule(Schedule.ScheduleType.REFURBISHMENT, now - HOUR, now + HOUR),
                schedule(Schedule.ScheduleType.OPERATING, now - HOUR, now + HOUR))));
        // Here the operating schedule begins an hour ahead, so the facility counts as closed even
        // though the refurbishment covers now.
        assertFalse(FinderAdapterUtils.isLocationOpen(ImmutableList.of(
                schedule(Schedule.ScheduleType.REFURBISHMENT, now - HOUR, now + HOUR),
                schedule(Schedule.ScheduleType.OPERATING, now + HOUR, now + 2 * HOUR))));
        // A null schedule list counts as closed rather than failing.
        assertFalse(FinderAdapterUtils.isLocationOpen(null));
    }

    @Test
    public void showTimesAreOrderedWithoutAllDayEntriesAndTheFirstComingOneIsNext() {
        long now = System.currentTimeMillis();
        long past = now - 2 * HOUR;
        long soon = now + HOUR;
        long later = now + 3 * HOUR;
        // The schedules are given out of order: later, a 24-hour OPERATING span, past, soon. The
        // result must be past, soon, later, with the OPERATING entry absent.
        List<Schedule> schedules = ImmutableList.of(
                schedule(Schedule.ScheduleType.PERFORMANCE_TIME, later, later + HOUR),
                schedule(Schedule.ScheduleType.OPERATING, now - 12 * HOUR, now + 12 * HOUR),
                schedule(Schedule.ScheduleType.PERFORMANCE_TIME, past, past + HOUR),
                schedule(Schedule.ScheduleType.PERFORMANCE_TIME, soon, soon + HOUR));

        List<FinderDetailShowTimeItem> items = FinderAdapterUtils.buildShowTimeList(context, time, schedules,
                Collections.emptyList());

        List<String> texts = Lists.newArrayList();
        List<Boolean> next = Lists.newArrayList();
        for (FinderDetailShowTimeItem item : items) {
            texts.add(item.getTimeText());
            next.add(item.isNextShowTime());
        }
        assertEquals(ImmutableList.of(DateTimeUtil.formatDate12or24Hour(context, time, past),
                DateTimeUtil.formatDate12or24Hour(context, time, soon),
                DateTimeUtil.formatDate12or24Hour(context, time, later)), texts);
        // The past show comes first but has already ended, so soon, one hour ahead, is the next
        // show and the only one flagged.
        assertEquals(ImmutableList.of(false, true, false), next);
    }

    @Test
    public void tappingABoundSuggestionRowReportsItsSuggestion() {
        List<SuggestionSearchModel> tapped = Lists.newArrayList();
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_suggested_search_cell, null);
        SuggestionSearchModel suggestion = new SuggestionSearchModel("Pirates", "pir", "attPirates");
        // bind sets the row to report this suggestion at position 0; the listener records whatever
        // it receives.
        new SearchSuggestionViewHolder(row, (searchSuggestion, position) -> tapped.add(searchSuggestion)).bind(suggestion, 0);
        row.performClick();
        // One click yields exactly one report, and it carries the bound model.
        assertEquals(ImmutableList.of(suggestion), tapped);
    }
}
