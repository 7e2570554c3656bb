/*
 * Checks how DLRFastPassFeatureToggle decides pre-arrival, today-and-tomorrow, next-available or
 * opening day, and park hopping from its inputs. setUp sets the current operational date to today,
 * and each test then calls setEligibleDates and setParksAndDates in turn before reading the flags.
 * The park list given to the constructor decides which parks count, and a single-park list turns
 * park hopping off.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Pre-arrival, today-and-tomorrow, opening day and park hopping as the choose-date-and-park screen
 * reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassFeatureToggleTest {

    private Time time;
    private DLRFastPassFeatureToggle toggle;
    private Date today;

    @Before
    public void setUp() {
        time = new Time(TimeZone.getTimeZone("America/Los_Angeles"));
        List<FastPassParks> parks = Arrays.<FastPassParks>asList(DLRFastPassParks.values());
        toggle = new DLRFastPassFeatureToggle(time, parks);
        today = time.getNowTrimed();
        DLRFastPassOperationalDetails details = new DLRFastPassOperationalDetails();
        // The current operational day is formatted with the service-date formatter so that it is
        // the same day as the trimmed today used by the tests.
        details.currentOperationalDate = time.getServiceDateFormatter().format(today);
        toggle.setOperationalDetails(details);
    }

    @Test
    public void preArrivalNeedsADateOtherThanTheCurrentOperationalDay() {
        // With no eligible dates set, there is nothing to make pre-arrival true.
        assertFalse(toggle.hasPreArrival());

        // Only today, which is the operational day, is not enough; any eligible date after it
        // turns pre-arrival on, even if today is also listed.
        toggle.setEligibleDates(dates(today));
        assertFalse(toggle.hasPreArrival());

        toggle.setEligibleDates(dates(daysFromToday(1)));
        assertTrue(toggle.hasPreArrival());

        toggle.setEligibleDates(dates(today, daysFromToday(1)));
        assertTrue(toggle.hasPreArrival());
    }

    @Test
    public void todayTomorrowIsExactlyTheOperationalDayAndTheNextInEitherOrder() {
        // The check does not depend on order: today with tomorrow counts either way round, but a
        // gap of two days or a third date does not.
        toggle.setEligibleDates(dates(today, daysFromToday(1)));
        assertTrue(toggle.isTodayTomorrow());

        toggle.setEligibleDates(dates(daysFromToday(1), today));
        assertTrue(toggle.isTodayTomorrow());

        toggle.setEligibleDates(dates(today, daysFromToday(2)));
        assertFalse(toggle.isTodayTomorrow());

        toggle.setEligibleDates(dates(today, daysFromToday(1), daysFromToday(2)));
        assertFalse(toggle.isTodayTomorrow());
    }

    @Test
    public void openingDayIsASameDayPartyAtAParkWithNoTimePeriods() {
        // The park passed to setParksAndDates is the chosen park; its id has to match a key in the
        // parks answer.
        FastPassPark park = park("330339");
        toggle.setEligibleDates(dates(today));

        // A same-day party and a chosen park with an empty timePeriods list make both
        // next-available and opening day true.
        toggle.setParksAndDates(parkDates("{\"330339\":{\"timePeriods\":[]}}"), park);
        assertTrue(toggle.hasNextAvailable());
        assertTrue(toggle.isOpeningDay());

        // One valid morning period is enough to turn off both flags.
        toggle.setParksAndDates(parkDates("{\"330339\":{\"timePeriods\":[{\"period\":\"PERIOD_MORNING\",\"valid\":true}]}}"), park);
        assertFalse(toggle.hasNextAvailable());
        assertFalse(toggle.isOpeningDay());

        // a park the dates do not list, or no park chosen yet
        toggle.setParksAndDates(parkDates("{\"336894\":{\"timePeriods\":[]}}"), park);
        assertFalse(toggle.hasNextAvailable());
        toggle.setParksAndDates(parkDates("{}"), null);
        assertFalse(toggle.hasNextAvailable());

        // The parks are set first and the eligible dates afterwards, so the toggle has to re-check
        // opening day when the dates change: a party that is not same-day loses it.
        toggle.setParksAndDates(parkDates("{\"330339\":{\"timePeriods\":[]}}"), park);
        toggle.setEligibleDates(dates(daysFromToday(1)));
        assertFalse(toggle.isOpeningDay());
    }

    @Test
    public void aWrongParkEntryConflictAtAnyListedParkStopsParkHopping() {
        // A conflict with any message other than WRONG_PARK_ENTRY leaves park hopping on.
        toggle.setParksAndDates(parkDates("{\"330339\":{\"timePeriods\":[],\"conflicts\":"
                + "[{\"guestXid\":\"G1\",\"message\":\"FP_TIER_MAX_REACHED\"}]}}"), null);
        assertTrue(toggle.hasParkHopping());

        // WRONG_PARK_ENTRY at any listed park turns hopping off, even when another park in the
        // same answer has none.
        toggle.setParksAndDates(parkDates("{\"330339\":{\"timePeriods\":[]},\"336894\":{\"timePeriods\":[],"
                + "\"conflicts\":[{\"guestXid\":\"G1\",\"message\":\"WRONG_PARK_ENTRY\"}]}}"), null);
        assertFalse(toggle.hasParkHopping());

        // a park the app does not list has no say
        toggle.setParksAndDates(parkDates("{\"999\":{\"timePeriods\":[],"
                + "\"conflicts\":[{\"guestXid\":\"G1\",\"message\":\"WRONG_PARK_ENTRY\"}]}}"), null);
        // Park 999 is not among the toggle's parks, so its WRONG_PARK_ENTRY conflict is ignored.
        assertTrue(toggle.hasParkHopping());
    }

    @Test
    public void theSingleShanghaiParkNeverHops() {
        // A stub FastPassParks with one park gives the toggle a single-park list.
        FastPassParks shanghai = new FastPassParks() {
            @Override public String getFacilityId() { return "shdr"; }
            @Override public String getFacilityDbId() { return "shdr;entityType=theme-park"; }
            @Override public String getName() { return "SHDR_PARK"; }
            @Override public int getNameResourceId() { return 0; }
            @Override public int getOrdinal() { return 0; }
            @Override public FastPassParks getDefaultPark() { return this; }
            @Override public int getExperienceResourceId() { return 0; }
            @Override public int getParkResourceId() { return 0; }
        };
        // With only one park in the list, hopping stays off even when the parks answer is empty
        // and has no conflicts.
        DLRFastPassFeatureToggle shanghaiToggle = new DLRFastPassFeatureToggle(time,
                Collections.singletonList(shanghai));
        shanghaiToggle.setParksAndDates(parkDates("{}"), null);
        assertFalse(shanghaiToggle.hasParkHopping());
    }

    private Date daysFromToday(int days) {
        // The calendar comes from Time, so adding days is done in the test's zone, and
        // DAY_OF_MONTH rolls over into the next month.
        Calendar calendar = time.getCalendar();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static DLRFastPassEligibleDates dates(Date... dates) {
        DLRFastPassEligibleDates eligibleDates = new DLRFastPassEligibleDates();
        eligibleDates.setDates(new ArrayList<>(Arrays.asList(dates)));
        return eligibleDates;
    }

    private static DLRFastPassParksDates parkDates(String parksJson) {
        // The given JSON becomes the value of "parks", so "{}" gives an empty park map.
        return new Gson().fromJson("{\"parks\":" + parksJson + "}", DLRFastPassParksDates.class);
    }

    private static FastPassPark park(String id) {
        return new FastPassPark(id, id + ";entityType=theme-park", 0, 0, true, false, 0);
    }
}
