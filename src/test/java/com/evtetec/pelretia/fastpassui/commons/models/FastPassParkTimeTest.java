/*
 * Tests the park-time model: turning service time periods and specific times into park times,
 * labelling periods, filtering out past times against a park clock, and matching times within a
 * search range. A Time subclass pins its calendar to a fixed time of day in a fixed zone. All
 * times are parsed with that same Time's service formatter, so every Date and every comparison
 * shares one zone and format.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.service.model.Period;
import com.evtetec.pelretia.service.model.SpecificTimes;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassParkTimeTest {

    /**
     * A fixed zone keeps parsing and comparisons independent of the machine's default time zone.
     */
    private static final TimeZone PARK_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    /**
     * A park clock stopped at the given time of day.
     */
    private static Time timeAt(final int hour, final int minute) {
        // Only getCalendar is overridden: each call takes the parent's calendar in the given zone
        // and locale and sets the fixed date and time on it.
        return new Time(PARK_ZONE, Locale.US) {
            @Override
            public Calendar getCalendar() {
                Calendar calendar = super.getCalendar();
                calendar.set(2019, Calendar.MAY, 1, hour, minute, 0);
                return calendar;
            }
        };
    }

    /**
     * Parses with the same formatter that getEndTime is expected to format back with, so strings
     * round-trip exactly.
     */
    private static Date at(Time time, String clock) throws ParseException {
        return time.getServiceTimeFormatter().parse(clock);
    }

    @Test
    public void periodsAreLabelledMorningAfternoonAndEvening() throws ParseException {
        Time time = timeAt(8, 0);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The evening period ends at 00:00:00, that is, midnight.
        List<FastPassParkTime> periods = FluentIterable.from(Arrays.asList(
                new TimePeriod(at(time, "08:00:00"), at(time, "12:00:00"), Period.PERIOD_MORNING, true),
                new TimePeriod(at(time, "12:00:00"), at(time, "17:00:00"), Period.PERIOD_AFTERNOON, true),
                new TimePeriod(at(time, "17:00:00"), at(time, "00:00:00"), Period.PERIOD_EVENING, true)))
                .transform(FastPassParkTime.getTimePeriodsTransform(time)).toList();

        assertEquals("Morning", periods.get(0).getTimeString(resources));
        assertEquals("Afternoon", periods.get(1).getTimeString(resources));
        assertEquals("Evening", periods.get(2).getTimeString(resources));
        assertTrue(periods.get(0).isTimePeriod());
        // The end time comes back in the service string form it was parsed from.
        assertEquals("12:00:00", periods.get(0).getEndTime());
    }

    @Test
    public void pastTimesAreFilteredOutAgainstTheParkClock() throws ParseException {
        Time time = timeAt(14, 30);
        Predicate<FastPassParkTime> notPast = FastPassParkTime.getFilterPastTimes(time);

        // With the clock at 14:30, morning ended at 12:00 and is past.
        FastPassParkTime morning = new FastPassParkTime(at(time, "08:00:00"), at(time, "12:00:00"), Period.PERIOD_MORNING, time);
        FastPassParkTime afternoon = new FastPassParkTime(at(time, "12:00:00"), at(time, "14:30:00"), Period.PERIOD_AFTERNOON, time);
        // Afternoon ends exactly at 14:30 and is kept. Evening's 00:00 end is earlier by time of
        // day but is still kept.
        FastPassParkTime evening = new FastPassParkTime(at(time, "17:00:00"), at(time, "00:00:00"), Period.PERIOD_EVENING, time);
        assertFalse(notPast.apply(morning));
        assertTrue("a period lasts until its end minute", notPast.apply(afternoon));
        assertTrue("a period ending at midnight never passes", notPast.apply(evening));

        // A specific time at the current minute counts as past, while one minute later (14:31) is
        // kept.
        assertFalse("a specific time at the current minute is gone",
                notPast.apply(FastPassParkTime.getSpecificTimesTransform(time).apply(new SpecificTimes(at(time, "14:30:00"), true))));
        assertTrue(notPast.apply(new FastPassParkTime(at(time, "14:31:00"), time)));
    }

    @Test
    public void searchMatchesOnlySpecificTimesInsideTheRange() throws ParseException {
        Time time = timeAt(9, 0);
        // The search range runs from 10:00 to 11:00.
        Predicate<FastPassParkTime> inRange = FastPassParkTime.getSearchTimePredicate(at(time, "10:00:00"), at(time, "11:00:00"), time);

        assertTrue(inRange.apply(new FastPassParkTime(at(time, "10:30:00"), time)));
        assertFalse(inRange.apply(new FastPassParkTime(at(time, "11:30:00"), time)));
        // A period covering exactly the range is rejected, because only specific times can match a
        // search.
        assertFalse(inRange.apply(new FastPassParkTime(at(time, "10:00:00"), at(time, "11:00:00"), Period.PERIOD_MORNING, time)));
    }
}
