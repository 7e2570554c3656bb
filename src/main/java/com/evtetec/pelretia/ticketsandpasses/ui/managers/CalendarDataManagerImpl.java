package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarLegendData;
import com.evtetec.pelretia.ticketsandpasses.data.TicketCalendarDetails;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.evtetec.pelretia.ticketsandpasses.utils.CalendarHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the map for mapping dates with details about the event/calendar for
 * this date.
 */
@Singleton
public class CalendarDataManagerImpl implements CalendarDataManager {

    // Maps a calendarId (String) with its corresponding calendar data stored in a map
    private Map<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap;
    // Maps a VisitDayName type with its corresponding CalendarResourceBundle
    private Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap;
    // Maps a String key with its corresponding list of CalendarLegendData objects
    private Map<String, List<CalendarLegendData>> calendarLegendMap;

    private Context context;

    @Inject
    public CalendarDataManagerImpl(Context context) {
        // The maps start empty, not null, so getCalendarDataInstance can be called before any
        // update.
        masterTicketCalendarMap = Maps.newHashMap();
        visitToCalendarResourceMap = Maps.newHashMap();
        calendarLegendMap = Maps.newHashMap();
        this.context = context;
    }

    @Override
    public CalendarData getCalendarDataInstance() {
        // Passes the maps held in these fields at the time of the call. This method makes no copy
        // of them.
        return new CalendarData(masterTicketCalendarMap, visitToCalendarResourceMap, calendarLegendMap);
    }

    /**
     * For each ticket the corresponding calendar map is built and stored
     * into a master map.
     *
     * @param entitlements The list of entitlements
     * @param calendarIds The list of calendarIds
     * @param calendars A map with the Calendars
     * @param calendarNames The map of names for Calendars
     */
    @Override
    public void updateTicketCalendarMap(List<Entitlement> entitlements, List<String> calendarIds,
                                        Map<String, CalendarDetail> calendars,
                                        Map<String, CalendarNameDetail> calendarNames) {

        // The resource map is built only while it is empty, so calendarNames from later calls are
        // ignored. A null or empty first map leaves it empty, and it is tried again on the next
        // call.
        if(visitToCalendarResourceMap.isEmpty())
            visitToCalendarResourceMap = buildVisitToCalendarResourceMap(calendarNames);

        // Map where each item is the calendar detail info for the calendar
        Map<String, List<TicketCalendarDetails>> ticketsCalendar = buildTicketsCalendar(calendarIds, calendars);
        Map<CalendarInfo, DayParams> dayParamsMap;
        // Only BlockoutCalendar entitlements contribute. Earlier entries for calendarIds not seen
        // in this call stay in the master map.
        for(Entitlement entitlement : entitlements) {

            if(entitlement instanceof BlockoutCalendar) {

                String calendarId = ((BlockoutCalendar) entitlement).getCalendarId();
                // Build for a specific calendarId a map containing date and other calendar details
                dayParamsMap = buildDayParamsMap(calendarId, ticketsCalendar, visitToCalendarResourceMap);
                // An empty result is not stored, so any earlier entry for this calendarId is kept.
                if (dayParamsMap != null && dayParamsMap.size() > 0)
                    masterTicketCalendarMap.put(calendarId, dayParamsMap);

            }
        }
    }

    /**
     * Sets the legends map.
     *
     * @param calendarLegendMap The map with the legends
     */
    @Override
    public void updateTicketCalendarLegendMap(Map<String, List<CalendarLegendData>> calendarLegendMap) {
        // Replaces the reference. Instances built later get this map, even if it is null.
        this.calendarLegendMap = calendarLegendMap;
    }

    /**
     * Builds the Map of DayParams for a given BlockoutCalendar
     *
     * @param calendarId the Calendar identifier
     * @param ticketsCalendar A Map with TicketCalendarDetails
     * @param visitToCalendarResource A Map with calendar's resources
     * @return a Map of dates and DayParams
     */
    private Map<CalendarInfo, DayParams> buildDayParamsMap(String calendarId,
                                                           Map<String, List<TicketCalendarDetails>> ticketsCalendar,
                                                           Map<VisitDayName, CalendarResourceBundle> visitToCalendarResource) {

        Map<CalendarInfo, DayParams> dayParamsMap = Maps.newHashMap();
        try {
            // A calendarId absent from ticketsCalendar gives null here and an empty result.
            List<TicketCalendarDetails> ticketCalendar = ticketsCalendar.get(calendarId);
            if(ticketCalendar != null && ticketCalendar.size() > 0) {
                for (TicketCalendarDetails ticketCalendarDetails : ticketCalendar) {

                    // Dates without a colour are left out of the map, and so is every date when
                    // there is no context.
                    if(context != null && ticketCalendarDetails.getCalendarColor() != null) {
                        // Looked up for each date and tinted with that date's own colour before
                        // being stored.
                        Drawable drawable = context.getDrawable(R.drawable.blocked_out_legend);
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse. Only NullPointerException is caught below.
                        CalendarHelper.setDrawableTint(drawable, Color.parseColor(ticketCalendarDetails.getCalendarColor()));

                        // Two details with an equal CalendarInfo leave only the later one's
                        // params.
                        dayParamsMap.put(ticketCalendarDetails.getCalendarInfo(),
                                new DayParams(drawable, R.style.Avenir_Roman_B2_W, R.style.Avenir_Roman_B2_W));
                    }
                }
            }
        }
        catch (NullPointerException ex) {
            // The loop stops at the first NullPointerException, but entries put before it are
            // still returned.
            DLog.e("Ticket's calendarId %s didn't match any Calendar name", calendarId);
        }
        return dayParamsMap;
    }

    /**
     * Builds the Map of TicketCalendarDetails
     *
     * @param ids Calendar ids
     * @param calendars map of calendar details by id
     * @return a map of TicketCalendarDetails
     */
    private Map<String, List<TicketCalendarDetails>> buildTicketsCalendar(List<String> ids,
                                                                          Map<String, CalendarDetail> calendars) {

        // Null inputs give an empty map, so no calendarId will match anything.
        if(ids == null || calendars == null) return Maps.newHashMap();

        Map<String, List<TicketCalendarDetails>> ticketsCalendar = Maps.newHashMap();
        List<TicketCalendarDetails> ticketDetails;

        // A local formatter, because SimpleDateFormat is not thread-safe and must not be shared
        // between concurrent calls.
        SimpleDateFormat simpleDateFormat = new Time().getServiceDateFormatter();

        for(String calendarId : ids) {
            ticketDetails = Lists.newArrayList();
            CalendarDetail calendarDetail = calendars.get(calendarId);

            // These ids get no entry. Ids whose dates all fail to parse still get an empty list.
            if (calendarDetail == null || calendarDetail.getDates() == null) continue;

            // Extract details from the calendar and create a list of TicketCalendarDetails
            for (CalendarDates calendarDates : calendarDetail.getDates()) {

                try {
                    if (calendarDates != null && calendarDates.getDate() != null) {
                        Date date = simpleDateFormat.parse(calendarDates.getDate());
                        // Calendar.getInstance uses the device's default time zone and locale.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        ticketDetails.add(new TicketCalendarDetails(calendarDates.getCalendarName(),
                                calendarDates.getTier(), new CalendarInfo(calendar), calendarDates.getCalendarColor()));
                    }
                } catch (ParseException e) {
                    // An unparsable date is skipped. The remaining dates of the same calendar
                    // still load.
                    DLog.e(e, "Error parsing tickets calendar types");
                }
            }
            ticketsCalendar.put(calendarId, ticketDetails);
        }
        return ticketsCalendar;
    }

    /**
     * Builds the map which maps a VisitDayName type with its corresponding CalendarResourceBundle
     * @param calendarNames this is the list of calendar names which are used as dictionary
     * @return a map with the corresponding CalendarResource for a given VisitDayName
     */
    private Map<VisitDayName, CalendarResourceBundle> buildVisitToCalendarResourceMap(
            Map<String, CalendarNameDetail> calendarNames) {

        CalendarResourceBundle calendarResourceBundle;
        Map<VisitDayName, CalendarResourceBundle> visitToCalendarResource = Maps.newHashMap();

        if(calendarNames != null) {

            for(Map.Entry<String, CalendarNameDetail> entry : calendarNames.entrySet()) {
                // The CalendarNameDetail values are not read. Keys that resolve to the same
                // VisitDayName overwrite each other.
                calendarResourceBundle = new CalendarResourceBundle(VisitDayName.findById(entry.getKey()));
                visitToCalendarResource.put(VisitDayName.findById(entry.getKey()), calendarResourceBundle);
            }
        }

        return visitToCalendarResource;
    }
}
