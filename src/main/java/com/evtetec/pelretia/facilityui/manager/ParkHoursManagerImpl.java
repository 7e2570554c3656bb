/*
 * Builds park-hours and today's-calendar data from local DAO lookups and an injected list of park
 * entries. fetchParkHoursInformation turns each facility closed on the given date into a
 * ClosedFacilityItem through setCloseInfo, sorts each category with compareCloseFacilityItemOrder,
 * and builds one ParkHour per park entry through buildParkHour. lookupTodayCalendar first calls
 * lookupSchedules, which groups today's schedules by facility id and also stores them in the
 * shared SchedulesAndWaitTimesWrapper. It then keeps only facet-matched parades, fireworks and
 * shows that have a schedule today, before applying the location filter. Every sort depends on the
 * parks sort order from the park hours configuration and on the park ids resolved by
 * getFacilityParkLocation.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClient;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment.ClosedFacilityItem;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment.ParkHour;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.ParkHoursFacets;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Class that retrieves logic and returns data for the park hours calendar feature
 * 
 */
public class ParkHoursManagerImpl implements ParkHoursManager {

    /**
     * Park name and id pair chosen by getFacilityParkLocation; because it is a non-static inner
     * class, each instance needs an enclosing ParkHoursManagerImpl.
     */
    public class ParkDetails {
        private String park;
        private String parkId;

        public ParkDetails(String park,
                String parkId) {
            this.park = park;
            this.parkId = parkId;
        }

        public String getPark() {
            return park;
        }

        public String getParkId() {
            return parkId;
        }

    }

    /**
     * The park hours configuration is read from FacilityConfig once, here, and reused for every
     * facet lookup and sort.
     */
    @Inject
    public ParkHoursManagerImpl(Context context, FacilityDAO facilityDAO, ScheduleDAO scheduleDAO, Time time,
            List<ParkHourEntry> themeParks, ParkCalendarApiClient parkCalendarApiClient, FacilityConfig facilityConfig,
            SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        this.context = context;
        this.facilityDAO = facilityDAO;
        this.scheduleDAO = scheduleDAO;
        this.time = time;
        this.themeParks = themeParks;
        this.parkCalendarApiClient = parkCalendarApiClient;
        parkHoursConfig = facilityConfig.getParkHoursConfig();
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }

    @Override
    public ParkHoursManager.ParkHoursEvent fetchParkHoursInformation(final Date date) {
        // Fails fast with NullPointerException, because date is captured by the schedule filters
        // in setCloseInfo and buildParkHour.
        Preconditions.checkNotNull(date);

        ParkHoursEvent event = new ParkHoursEvent();

        List<ParkHour> parkHoursList = Lists.newArrayList();

        // Each closure category takes the same three steps. It fetches the facilities closed on
        // the date for one schedule type, converts each through setCloseInfo, which appends to the
        // same list and skips parks, lands, entertainment venues and spas, and then sorts that
        // list in place.
        List<Facility> closedForWeatherEventFacilities = facilityDAO.findClosedByScheduleType(date,
                Schedule.ScheduleType.CLOSED_FOR_WEATHER_EVENT);
        List<ClosedFacilityItem> closedForWeatherEvent = new ArrayList<ClosedFacilityItem>();
        for (Facility facility : closedForWeatherEventFacilities) {
            closedForWeatherEvent = setCloseInfo(date, facility, closedForWeatherEvent);
        }
        compareCloseFacilityItemOrder(closedForWeatherEvent);

        List<Facility> closedForTemporarilyEventFacilities = facilityDAO.findClosedByScheduleType(date,
                Schedule.ScheduleType.CLOSED_FOR_TEMPORARILY_EVENT);
        List<ClosedFacilityItem> closedForTemporarilyEvent = new ArrayList<ClosedFacilityItem>();
        for (Facility facility : closedForTemporarilyEventFacilities) {
            closedForTemporarilyEvent = setCloseInfo(date, facility, closedForTemporarilyEvent);
        }
        compareCloseFacilityItemOrder(closedForTemporarilyEvent);

        List<Facility> refurbs = facilityDAO.findClosedByScheduleType(date, Schedule.ScheduleType.REFURBISHMENT);
        List<ClosedFacilityItem> refurbItemList = new ArrayList<ClosedFacilityItem>();
        for (Facility facility : refurbs) {
            refurbItemList = setCloseInfo(date, facility, refurbItemList);
        }
        compareCloseFacilityItemOrder(refurbItemList);

        // Parks private events
        Multimap<Facility, Schedule> privateEventsMap = facilityDAO.findFacilitiesForScheduleType(date,
                Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
        // Private events come from a Facility-to-Schedule multimap; iterating keySet visits each
        // facility once, even when it has several private-event schedules that day.
        List<ClosedFacilityItem> privateEventItemList = new ArrayList<ClosedFacilityItem>();
        for (Facility facility : privateEventsMap.keySet()) {
            privateEventItemList = setCloseInfo(date, facility, privateEventItemList);
        }
        compareCloseFacilityItemOrder(privateEventItemList);

        // Park facilities schedules
        for (ParkHourEntry themePark : themeParks) {
            // One row per configured park entry, in the order of the injected themeParks list.
            ParkHour parkHour = buildParkHour(date, themePark);
            if (parkHour != null) {
                parkHoursList.add(parkHour);
            }
        }

        event.setParkHours(parkHoursList);
        event.setRefurbs(refurbItemList);
        event.setPrivateEvents(privateEventItemList);
        event.setWeatherEvents(closedForWeatherEvent);
        event.setTemporarilyEvents(closedForTemporarilyEvent);
        // Every path that reaches here sets the result flag to true; a category with nothing in it
        // is returned as an empty list.
        event.setResult(true);

        return event;
    }

    /**
     * Sorts in place by the position of each item's park id in the configured parks sort order,
     * then by facility name. A park id missing from the order gets index -1 and so sorts ahead of
     * every listed park. For example, with order [A, B], items from parks B, X and A come out as
     * X, A, B.
     */
    private void compareCloseFacilityItemOrder(List<ClosedFacilityItem> items) {
        Collections.sort(items, new Comparator<ClosedFacilityItem>() {
            @Override
            public int compare(ClosedFacilityItem o1, ClosedFacilityItem o2) {
                int i = parkHoursConfig.getParksSortOrder().indexOf(o1.getParkId())
                        - parkHoursConfig.getParksSortOrder().indexOf(o2.getParkId());
                if (i == 0) {
                    // Ties on park position fall back to case-sensitive String ordering, so names
                    // starting with an uppercase letter come before those starting with a
                    // lowercase one.
                    i = o1.getFacilityName().compareTo(o2.getFacilityName());
                    return i;
                } else {
                    return i;
                }
            }
        });
    }

    @Override
    public TodayCalendarEvent lookupTodayCalendar(FacilityFilter facilityFilter) {

        TodayCalendarEvent event = new TodayCalendarEvent();

        // Must run first: the predicate below reads these schedules, and this call also stores
        // them on SchedulesAndWaitTimesWrapper.
        final SchedulesEvent schedules = lookupSchedules();

        // Candidates are matched by configured facet ids regardless of date; the schedule
        // predicate below then narrows them to facilities with at least one schedule today.
        List<Facility> parades = facilityDAO.findFacilitiesWithFacetId(parkHoursConfig
                .getParkHoursFacetsIds(ParkHoursFacets.ParkHoursFacetsTypes.PARADES));
        List<Facility> fireworks = facilityDAO.findFacilitiesWithFacetId(parkHoursConfig
                .getParkHoursFacetsIds(ParkHoursFacets.ParkHoursFacetsTypes.FIREWORKS_NIGHTTIME_SPECTACULAR));
        List<Facility> shows = facilityDAO.findFacilitiesWithFacetId(parkHoursConfig
                .getParkHoursFacetsIds(ParkHoursFacets.ParkHoursFacetsTypes.SHOWS_STAGE_SHOWS));

        Predicate<Facility> predicate = new Predicate<Facility>() {

            @Override
            public boolean apply(Facility facility) {
                // A facility passes only when the SchedulesEvent holds at least one of today's
                // schedules for its id.
                return !schedules.getSchedulesForFacility(facility.getId()).isEmpty();
            }
        };

        // Iterables.filter is lazy; the Lists.newArrayList copies below evaluate the predicate and
        // give filterFacilities a mutable list that it may clear and refill.
        Iterable<Facility> scheduledParades = Iterables.filter(parades, predicate);
        Iterable<Facility> scheduledFireworks = Iterables.filter(fireworks, predicate);
        Iterable<Facility> scheduledShows = Iterables.filter(shows, predicate);

        event.setParades(filterFacilities(Lists.newArrayList(scheduledParades), facilityFilter));
        event.setFireworks(filterFacilities(Lists.newArrayList(scheduledFireworks), facilityFilter));
        event.setShows(filterFacilities(Lists.newArrayList(scheduledShows), facilityFilter));
        event.setSchedulesEvent(schedules);

        // Closure categories here are looked up for the current time rather than for a
        // caller-supplied date, and they arrive already sorted; filterFacilities keeps their
        // relative order in both of its branches.
        event.setRefurbs(filterFacilities(getFacilitiesByScheduleType(Schedule.ScheduleType.REFURBISHMENT),
                facilityFilter));
        event.setPrivateEvents(filterFacilities(
                getFacilitiesByScheduleType(Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT), facilityFilter));
        event.setWeatherEvents(filterFacilities(
                getFacilitiesByScheduleType(Schedule.ScheduleType.CLOSED_FOR_WEATHER_EVENT), facilityFilter));
        event.setTemporarilyEvents(filterFacilities(
                getFacilitiesByScheduleType(Schedule.ScheduleType.CLOSED_FOR_TEMPORARILY_EVENT), facilityFilter));
        event.setResult(true);

        return event;
    }

    /**
     * Returns the facilities closed now for the given schedule type, excluding parks, lands,
     * entertainment venues and spas, sorted by configured park order and then by name.
     */
    private List<Facility> getFacilitiesByScheduleType(Schedule.ScheduleType scheduleType) {
        List<Facility> readyFacilities = facilityDAO.findClosedByScheduleType(Time.getNow(), scheduleType);
        List<Facility> filterFacilities = new ArrayList<Facility>();

        // Skip theme parks, lands, entertainment venues and spas
        for (Facility facility : readyFacilities) {
            if (isValidRefurbishOrPrivateEvent(facility)) {
                filterFacilities.add(facility);
            }
        }

        Collections.sort(filterFacilities, new Comparator<Facility>() {
            @Override
            public int compare(Facility o1, Facility o2) {
                // Follows the same ordering rule as compareCloseFacilityItemOrder, but the park id
                // is resolved through getFacilityParkLocation on every comparison. An id absent
                // from the sort order gives -1, so those facilities sort first.
                int i = parkHoursConfig.getParksSortOrder().indexOf(getFacilityParkLocation(o1).getParkId())
                        - parkHoursConfig.getParksSortOrder().indexOf(getFacilityParkLocation(o2).getParkId());
                if (i == 0) {
                    i = o1.getName().compareTo(o2.getName());
                    return i;
                } else {
                    return i;
                }
            }
        });

        return filterFacilities;
    }

    /**
     * Without location ids, duplicates are removed in place using Facility equality. The result
     * keeps the incoming order of first occurrences. With location ids, a
     * facility is kept when any of its five ancestor ids is in the set. The returned list is
     * immutable and may keep duplicates.
     */
    private List<Facility> filterFacilities(List<Facility> parades, FacilityFilter filter) {
        if (filter == null || filter.getLocationIds().isEmpty()) {
            Set<Facility> noDupes = new LinkedHashSet<Facility>(parades);
            parades.clear();
            parades.addAll(noDupes);
            return parades;
        }

        final Set<String> locationIds = filter.getLocationIds();
        // A facility is kept when its resort area, resort, land, entertainment venue or theme park
        // ancestor id is among the filter's ids; FluentIterable keeps the input order.
        return FluentIterable.from(parades).filter(new Predicate<Facility>() {

            @Override
            public boolean apply(Facility input) {
                return locationIds.contains(input.getAncestorResortAreaId())
                        || locationIds.contains(input.getAncestorResortId())
                        || locationIds.contains(input.getAncestorLandId())
                        || locationIds.contains(input.getAncestorEntertainmentVenueId())
                        || locationIds.contains(input.getAncestorThemeParkId());
            }
        }).toList();
    }

    /**
     * Builds one park's row from each schedule of its facility that starts on the same day as
     * date. shortTimeString starts as the unavailable text and is overwritten by OPERATING,
     * CLOSED, REFURBISHMENT and CLOSED_FOR_PRIVATE_EVENT schedules, so when several are present
     * the last one in DAO order wins. The three extra-hours types accumulate in their own lists.
     * Example: an OPERATING schedule followed by a CLOSED one leaves an empty main string.
     */
    private ParkHour buildParkHour(final Date date, ParkHourEntry parkHourEntry) {
        Iterable<Schedule> schedules = Iterables.filter(scheduleDAO.findByFacilityId(parkHourEntry.getFacilityId()),
                new Predicate<Schedule>() {

                    @Override
                    public boolean apply(Schedule input) {
                        // The same-day test is delegated to Time, comparing the date's millisecond
                        // value with each schedule's start time.
                        return time.isSameDay(date.getTime(), input.getStartDate());
                    }
                });

        String shortTimeString = context.getString(R.string.schedule_unavailable);
        List<String> extraMagicHours = Lists.newArrayList();
        List<String> magicMorningExtraMagicHours = Lists.newArrayList();
        List<String> extraEntertainmentSpecialTicketingHours = Lists.newArrayList();

        for (Schedule schedule : schedules) {

            String startTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
            String endTime = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

            switch (schedule.getType()) {
            case OPERATING:
                shortTimeString = context.getString(R.string.time_to_time, startTime, endTime);
                break;
            case EXTRA_MAGIC_HOURS:
                extraMagicHours.add(context.getString(R.string.time_to_time, startTime, endTime));
                break;
            case EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING:
                magicMorningExtraMagicHours.add(context.getString(R.string.time_to_time, startTime, endTime));
                break;
            case CLOSED:
                // CLOSED sets the main text to an empty string rather than to a closed message.
                shortTimeString = "";
                break;
            case REFURBISHMENT:
                shortTimeString = context.getString(R.string.closed_for_refurbishment);
                break;
            case CLOSED_FOR_PRIVATE_EVENT:
                shortTimeString = context.getString(R.string.closed_for_private_event);
                break;
            case SPECIAL_TICKETING_EVENT:
                extraEntertainmentSpecialTicketingHours.add(context.getString(R.string.time_to_time, startTime,
                        endTime));
                break;
            // Other schedule types leave the row unchanged.
            default:
                break;
            }
        }

        // The display name is resolved from the entry's string resource id, while the icon is
        // passed on as a resource id.
        return new ParkHour(context.getString(parkHourEntry.getNameResourceId()), parkHourEntry.getIconResourceId(),
                shortTimeString, extraMagicHours, magicMorningExtraMagicHours, extraEntertainmentSpecialTicketingHours);
    }

    /**
     * True for every facility type except theme park, land, entertainment venue and spas; both
     * setCloseInfo and getFacilitiesByScheduleType use it to decide which facilities enter closure
     * lists.
     */
    private boolean isValidRefurbishOrPrivateEvent(Facility facility) {
        return !Facility.FacilityDataType.THEME_PARK.equals(facility.getType())
                && !Facility.FacilityDataType.LAND.equals(facility.getType())
                && !Facility.FacilityDataType.ENTERTAINMENT_VENUE.equals(facility.getType())
                && !Facility.FacilityDataType.SPAS.equals(facility.getType());
    }

    /**
     * Checks the ancestors in a fixed priority and takes the first non-empty one: land, theme
     * park, entertainment venue, water park, and otherwise resort. Example: a facility with no
     * land but with a theme park id gets that theme park's id and name. The resort branch applies
     * no emptiness check.
     */
    @Override
    public ParkDetails getFacilityParkLocation(Facility facility) {

        String parkId = "";
        String parkName = "";

        // The land branch tests the land name but returns the land id, so a facility with a land
        // name and an empty land id yields an empty park id.
        if (!TextUtils.isEmpty(facility.getAncestorLand())) {
            parkId = facility.getAncestorLandId();
            parkName = facility.getAncestorLand();
        } else if (!TextUtils.isEmpty(facility.getAncestorThemeParkId())) {
            parkId = facility.getAncestorThemeParkId();
            parkName = facility.getAncestorThemePark();
        } else if (!TextUtils.isEmpty(facility.getAncestorEntertainmentVenueId())) {
            parkId = facility.getAncestorEntertainmentVenueId();
            parkName = facility.getAncestorEntertainmentVenue();
        } else if (!TextUtils.isEmpty(facility.getAncestorWaterParkId())) {
            parkId = facility.getAncestorWaterParkId();
            parkName = facility.getAncestorWaterPark();
        } else {
            // Resort
            parkId = facility.getAncestorResortId();
            parkName = facility.getAncestorResort();
        }
        return new ParkDetails(parkName, parkId);
    }

    /**
     * Groups the schedules for today's date by facility id, using the service date format; a null
     * DAO result yields an empty grouping. The new SchedulesEvent is stored on the shared wrapper
     * before it is returned.
     */
    private SchedulesEvent lookupSchedules() {
        final SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();
        // "Today" comes from the device clock through new Date(), not from the injected Time.
        final List<Schedule> schedules = scheduleDAO.findByScheduleDate(serviceDateFormatter.format(new Date()));

        final ArrayListMultimap<String, Schedule> schedulesForFacilities = ArrayListMultimap.create();

        if (schedules != null) {
            for (Schedule schedule : schedules) {
                schedulesForFacilities.put(schedule.getFacilityId(), schedule);
            }
        }

        SchedulesEvent schedulesEvent = new SchedulesEvent(schedulesForFacilities);
        schedulesAndWaitTimesWrapper.setSchedulesEvent(schedulesEvent);
        return schedulesEvent;
    }

    /**
     * Appends at most one ClosedFacilityItem for the facility to list and returns that same list.
     * Only OPERATING and PERFORMANCE_TIME schedules starting on date are considered. With none,
     * the item is added with empty info text. With some, their times are joined with commas, but
     * when each of them is a performance that is no longer in the future, no item is added.
     * Excluded facility types leave the list untouched.
     */
    private List<ClosedFacilityItem> setCloseInfo(final Date date, Facility facility, List<ClosedFacilityItem> list) {
        if (isValidRefurbishOrPrivateEvent(facility)) {
            ParkDetails parkDetails = getFacilityParkLocation(facility);
            Iterable<Schedule> schedules = Iterables.filter(scheduleDAO.findByFacilityId(facility.getId()),
                    new Predicate<Schedule>() {

                        @Override
                        public boolean apply(Schedule input) {
                            return time.isSameDay(date.getTime(), input.getStartDate())
                                    && (Schedule.ScheduleType.OPERATING.equals(input.getType()) || Schedule.ScheduleType.PERFORMANCE_TIME
                                            .equals(input.getType()));

                        }
                    });

            // Null or empty park values become empty strings before the item is built.
            String park = !TextUtils.isEmpty(parkDetails.getPark()) ? parkDetails.getPark() : "";
            String parkId = !TextUtils.isEmpty(parkDetails.getParkId()) ? parkDetails.getParkId() : "";
            Iterator<Schedule> iterator = schedules.iterator();
            if (!iterator.hasNext()) {
                list.add(new ClosedFacilityItem(park, parkId, facility.getName(), facility.getListImageUrl(), 0,
                        facility.getId(), facility.getAncestorLand(), "", facility.getType()));
            } else {
                String schedule;
                ArrayList<String> scheduleList = Lists.newArrayList();
                while (iterator.hasNext()) {
                    Schedule nextSchedule = iterator.next();
                    long nextScheduleStartDate = nextSchedule.getStartDate();
                    long nextScheduleEndDate = nextSchedule.getEndDate();

                    String startTime = DateTimeUtil.formatDate12or24Hour(context, time, nextScheduleStartDate);
                    String endTime = DateTimeUtil.formatDate12or24Hour(context, time, nextScheduleEndDate);

                    switch (nextSchedule.getType()) {
                    case OPERATING:
                        schedule = FinderAdapterUtils.getFormattedSchedule(context, startTime, endTime);
                        scheduleList.add(schedule);
                        break;
                    case PERFORMANCE_TIME:
                        // Performances are listed only if FinderAdapterUtils judges their start to
                        // be in the future; operating hours are listed regardless of the current
                        // time.
                        if (FinderAdapterUtils.isTimeInFuture(time.getDate(nextScheduleStartDate), null)) {
                            // A performance whose start and end format to the same string is shown
                            // as that single time instead of as a range.
                            if (startTime.equals(endTime)) {
                                schedule = startTime;
                                scheduleList.add(schedule);
                            } else {
                                schedule = FinderAdapterUtils.getFormattedSchedule(context, startTime, endTime);
                                scheduleList.add(schedule);
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }

                // Finally, Add to the itemList
                if (scheduleList.size() > 0) {
                    // Reached only when at least one schedule survived the switch; the joined text
                    // becomes the item's info line.
                    String infoText = FinderAdapterUtils.joinListWithCommas(scheduleList);
                    list.add(new ClosedFacilityItem(park, parkId, facility.getName(), facility.getListImageUrl(), 0,
                            facility.getId(), facility.getAncestorLand(), infoText, facility.getType()));
                }
            }
        }
        return list;
    }

    /**
     * These fields are set once in the constructor and never reassigned by the methods here.
     */
    private Context context;
    private FacilityDAO facilityDAO;
    private ScheduleDAO scheduleDAO;
    private Time time;
    /**
     * Parks shown in the hours view, in display order.
     */
    private List<ParkHourEntry> themeParks;
    private final ParkCalendarApiClient parkCalendarApiClient;
    /**
     * Supplies both the facet ids for today's calendar and the parks sort order used by every
     * comparator here.
     */
    private ParkHoursConfig parkHoursConfig;
    /**
     * Receives the SchedulesEvent built by lookupSchedules on each lookupTodayCalendar call.
     */
    private SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;
}
