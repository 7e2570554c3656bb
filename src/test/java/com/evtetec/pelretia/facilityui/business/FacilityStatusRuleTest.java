/*
 * Checks a FacilityStatusRule built from refurbishment, down and operating strategies, in that
 * order. Facilities are plain attraction items and wait times are parsed from JSON, so each test
 * sets the status and posted minutes per id.
 */
package com.evtetec.pelretia.facilityui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first applicable strategy gives the status, and a wait time is shown only for facilities
 * the fetched wait times report as operating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityStatusRuleTest {

    private static final long HOUR = Time.hours(1);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gson with OptionalTypeAdapterFactory registered, used to parse the JSON that waitTime
     * builds.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create();
    /**
     * Refurbishment is listed first; the first test shows its status winning over an operating
     * wait.
     */
    private final FacilityStatusRule rule = new FacilityStatusRule(ImmutableList.of(
            new RefurbishmentStrategy(context), new DownStatusStrategy(context),
            new OperatingStatusStrategy(context, new Time(), new DiningFacetStrategy(null))));

    /**
     * The id and the name are both the given id, and every item is an attraction.
     */
    private static FinderItem item(String id) {
        return new FacilityFinderItem(new Facility.Builder().id(id).name(id)
                .type(Facility.FacilityDataType.ATTRACTIONS).build(), DLRFacilityType.ATTRACTIONS);
    }

    /**
     * E.g. waitTime("a", "Operating", 30) parses
     * {"id":"a","waitTime":{"status":"Operating","postedWaitMinutes":30}}.
     */
    private WaitTimeInfo waitTime(String id, String status, int minutes) {
        return gson.fromJson("{\"id\":\"" + id + "\",\"waitTime\":{\"status\":\"" + status
                + "\",\"postedWaitMinutes\":" + minutes + "}}", WaitTimeInfo.class);
    }

    @Test
    public void aRefurbishmentUnderwayOutranksThePostedWait() {
        long now = System.currentTimeMillis();
        // A refurbishment runs from an hour ago to an hour ahead, while the wait times say "a" is
        // operating with 30 minutes posted.
        SchedulesEvent schedules = new SchedulesEvent("a", ImmutableList.of(new Schedule.Builder().facilityId("a")
                .type(Schedule.ScheduleType.REFURBISHMENT).startDate(now - HOUR).endDate(now + HOUR).build()));
        WaitTimesEvent waitTimes = new WaitTimesEvent(ImmutableMap.of("a", waitTime("a", "Operating", 30)));

        assertEquals(context.getString(R.string.closed_for_refurbishment),
                rule.getDetailStatus(item("a"), waitTimes, schedules).toString());
        // Without schedules, the list status for the same item is empty text, even though the wait
        // time says operating.
        assertEquals("", rule.getListStatus(item("a"), null, waitTimes, null).toString());
    }

    @Test
    public void onlyOperatingFacilitiesShowAWaitTime() {
        WaitTimesEvent waitTimes = new WaitTimesEvent(ImmutableMap.of("up", waitTime("up", "Operating", 30),
                "down", waitTime("down", "Down", 30)));
        // No schedules, so the two items differ only in their wait-time status.
        SchedulesEvent noSchedules = new SchedulesEvent(null);

        assertTrue(rule.waitTimeDisplayable(item("up"), waitTimes, noSchedules));
        // The same 30 minutes are posted, but the status "Down" hides the wait.
        assertFalse(rule.waitTimeDisplayable(item("down"), waitTimes, noSchedules));
        // An id missing from the wait-time map shows no wait time.
        assertFalse(rule.waitTimeDisplayable(item("unlisted"), waitTimes, noSchedules));
    }
}
