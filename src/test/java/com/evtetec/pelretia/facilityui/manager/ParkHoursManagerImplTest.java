/*
 * Tests ParkHoursManagerImpl with DAO subclasses that return fixed lists and a Time set to
 * Asia/Shanghai. parkHour builds a manager with one park entry whose schedules each test supplies,
 * fetches the hours for DAY_START and returns that park's ParkHour. Expected strings are built by
 * range with the same formatter and Time. The last test instead looks up today's calendar and
 * checks the order of the refurbished facilities, and config supplies a fixed FacilityConfig with
 * destination "shdr".
 */
package com.evtetec.pelretia.facilityui.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment.ParkHour;
import com.evtetec.pelretia.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * A park's hours for a day come from its schedules starting that day: the operating hours (or the
 * closure that replaces them) and the extra hours listed apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkHoursManagerImplTest {

    /**
     * One hour in milliseconds, the unit of DAY_START and of the schedule bounds.
     */
    private static final long HOUR = 60L * 60L * 1000L;
    /**
     * Every schedule bound in the tests is an offset from this instant, which is also the date
     * asked for.
     */
    private static final long DAY_START = 1718409600000L; // 2024-06-15 08:00 in Shanghai

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Time is built with the Asia/Shanghai zone, the zone the DAY_START comment uses.
     */
    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"));

    private static Schedule schedule(Schedule.ScheduleType type, long start, long end) {
        return new Schedule.Builder().facilityId("park").type(type).startDate(start).endDate(end).build();
    }

    private ParkHour parkHour(final List<Schedule> schedules) {
        FacilityDAO facilityDAO = new FacilityDAO(null, null) {
            @Override
            public List<Facility> findClosedByScheduleType(Date from, Schedule.ScheduleType type) {
                return Collections.emptyList();
            }

            @Override
            public Multimap<Facility, Schedule> findFacilitiesForScheduleType(Date from, Schedule.ScheduleType type) {
                return ArrayListMultimap.create();
            }
        };
        ScheduleDAO scheduleDAO = new ScheduleDAO(null, time) {
            @Override
            public List<Schedule> findByFacilityId(String facilityId) {
                return schedules;
            }
        };
        // The only entry; its id "park" matches the facilityId of every schedule that schedule()
        // builds.
        ParkHourEntry park = new ParkHourEntry() {
            @Override
            public String getFacilityId() {
                return "park";
            }

            @Override
            public int getNameResourceId() {
                return R.string.schedule_unavailable;
            }

            @Override
            public int getIconResourceId() {
                return 0;
            }
        };
        ParkHoursManagerImpl manager = new ParkHoursManagerImpl(context, facilityDAO, scheduleDAO, time,
                ImmutableList.of(park), null, config(), null);
        // get(0) is the single entry passed to the manager.
        return manager.fetchParkHoursInformation(new Date(DAY_START)).getParkHours().get(0);
    }

    /**
     * Builds the expected text for a span from the same time_to_time string and formatter, so it
     * reads exactly as the manager's text would for those two times.
     */
    private String range(long start, long end) {
        return context.getString(R.string.time_to_time, DateTimeUtil.formatDate12or24Hour(context, time, start),
                DateTimeUtil.formatDate12or24Hour(context, time, end));
    }

    @Test
    public void todaysOperatingHoursAndExtraHoursAreShownAndOtherDaysIgnored() {
        // Schedules: extra hours 07:00–08:00, operating 08:00–20:00, operating the next day
        // 08:00–14:00, and a special ticketed event 20:00–22:00, all Shanghai times.
        ParkHour parkHour = parkHour(ImmutableList.of(
                schedule(Schedule.ScheduleType.EXTRA_MAGIC_HOURS, DAY_START - HOUR, DAY_START),
                schedule(Schedule.ScheduleType.OPERATING, DAY_START, DAY_START + 12 * HOUR),
                schedule(Schedule.ScheduleType.OPERATING, DAY_START + 24 * HOUR, DAY_START + 30 * HOUR),
                schedule(Schedule.ScheduleType.SPECIAL_TICKETING_EVENT, DAY_START + 12 * HOUR, DAY_START + 14 * HOUR)));

        // The next day's operating span is ignored; only 08:00 to 20:00 is shown.
        assertEquals(range(DAY_START, DAY_START + 12 * HOUR), parkHour.getOpenHours());
        // Extra hours that end exactly at opening still count for the day.
        assertEquals(ImmutableList.of(range(DAY_START - HOUR, DAY_START)), parkHour.getExtraHours());
        assertEquals(ImmutableList.of(range(DAY_START + 12 * HOUR, DAY_START + 14 * HOUR)),
                parkHour.getSpecialTicketedEvent());
    }

    @Test
    public void closuresReplaceTheHoursAndADayWithoutSchedulesIsUnavailable() {
        // A CLOSED schedule over the same span as the operating one leaves the open hours empty.
        assertEquals("", parkHour(ImmutableList.of(
                schedule(Schedule.ScheduleType.OPERATING, DAY_START, DAY_START + 12 * HOUR),
                schedule(Schedule.ScheduleType.CLOSED, DAY_START, DAY_START + 12 * HOUR))).getOpenHours());
        // A refurbishment alone gives the refurbishment text in place of hours.
        assertEquals(context.getString(R.string.closed_for_refurbishment), parkHour(ImmutableList.of(
                schedule(Schedule.ScheduleType.REFURBISHMENT, DAY_START, DAY_START + 12 * HOUR))).getOpenHours());
        // The only schedule is for the next day, so today's hours read as unavailable.
        assertEquals(context.getString(R.string.schedule_unavailable), parkHour(ImmutableList.of(
                schedule(Schedule.ScheduleType.OPERATING, DAY_START + 24 * HOUR, DAY_START + 30 * HOUR)))
                .getOpenHours());
    }

    @Test
    public void todaysClosedFacilitiesAreListedByName() {
        FacilityDAO facilityDAO = new FacilityDAO(null, null) {
            @Override
            public List<Facility> findFacilitiesWithFacetId(String... ids) {
                return Collections.emptyList();
            }

            @Override
            public List<Facility> findClosedByScheduleType(Date from, Schedule.ScheduleType type) {
                // Only the refurbishment query returns facilities, given as Zebra then Apple.
                if (type != Schedule.ScheduleType.REFURBISHMENT) {
                    return Collections.emptyList();
                }
                return ImmutableList.of(
                        new Facility.Builder().id("a").name("Zebra").type(Facility.FacilityDataType.ATTRACTIONS).build(),
                        new Facility.Builder().id("b").name("Apple").type(Facility.FacilityDataType.ATTRACTIONS).build());
            }
        };
        ScheduleDAO scheduleDAO = new ScheduleDAO(null, time) {
            @Override
            public List<Schedule> findByScheduleDate(String date) {
                return Collections.emptyList();
            }
        };
        // No park entries, and the schedule and facet lookups return empty lists.
        ParkHoursManagerImpl manager = new ParkHoursManagerImpl(context, facilityDAO, scheduleDAO, time,
                ImmutableList.<ParkHourEntry>of(), null, config(), new SchedulesAndWaitTimesWrapper(null));

        List<String> names = new ArrayList<>();
        for (Facility facility : manager.lookupTodayCalendar(null).getRefurbs()) {
            names.add(facility.getName());
        }
        // The refurbished facilities come back sorted by name, reversing the order the DAO gave.
        assertEquals(ImmutableList.of("Apple", "Zebra"), names);
    }

    /**
     * A fixed FacilityConfig: no POIs, destination "shdr", no special icons or sort ids, no
     * wayfinding config, no wait-time types and test mode off.
     */
    private static FacilityConfig config() {
        return new FacilityConfig() {
            @Override
            public boolean isDisplayPois() {
                return false;
            }

            @Override
            public String getDestination() {
                return "shdr";
            }

            @Override
            public Map<String, Integer> getSpecialFacilityIcons() {
                return Collections.emptyMap();
            }

            @Override
            public ParkHoursConfig getParkHoursConfig() {
                // A park hours config with an empty filter list and an empty sort order.
                return new ParkHoursConfig.Builder().withParkHoursFacets().withParksToFilter(ImmutableList.<Integer>of())
                        .withParkSortOrder(ImmutableList.<String>of()).withParkHoursTab().build();
            }

            @Override
            public ArrayList<String> getSpecialSortFacilityIds() {
                return new ArrayList<>();
            }

            @Override
            public WayfindingFacilityConfig getWayfindingFacilityConfig() {
                return null;
            }

            @Override
            public Set<FacilityType> getFacilityTypesWithWaitTime() {
                return Collections.emptySet();
            }

            @Override
            public List<FacilityType> getAllFacilityTypes() {
                return Collections.emptyList();
            }

            @Override
            public boolean isInParkTestModeEnabled() {
                return false;
            }
        };
    }
}
