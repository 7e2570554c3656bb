/*
 * Turns calendar service data into per-day display params for ticket calendars and holds them
 * alongside visit day resources and legend data. updateTicketCalendarMap parses each listed
 * calendar's date strings into CalendarInfo days. Then, for each blockout calendar entitlement, it
 * builds a map of tinted blocked-out drawables and stores it under the calendar id. The three maps
 * live in this singleton across calls, and getCalendarDataInstance wraps whatever they hold at
 * that moment in a new CalendarData.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.CalendarResourceBundle;
import com.evtetec.pelretia.myplanlib.fragments.ticketandpass.calendar.VisitDayName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarLegendData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.TicketCalendarDetails;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDates;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDetail;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarNameDetail;
import com.evtetec.pelretia.myplanlib.utils.CalendarHelper;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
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

@Singleton
public class CalendarDataManagerImpl implements CalendarDataManager {

    /**
     * Grows over calls: an entry is replaced when a new non-empty day map is built for its
     * calendar id, and entries are never removed.
     */
    private Map<String, Map<CalendarInfo, DayParams>> masterTicketCalendarMap = Maps.newHashMap();
    /**
     * Filled from calendar name details the first time non-empty ones are supplied.
     */
    private Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap = Maps.newHashMap();
    /**
     * Replaced whole by updateTicketCalendarLegendMap.
     */
    private Map<String, List<CalendarLegendData>> calendarLegendMap = Maps.newHashMap();

    /**
     * Needed to load drawables; without a Context no day params are built.
     */
    private Context context;

    @Inject
    public CalendarDataManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public CalendarData getCalendarDataInstance() {
        // If called before any update, this returns a CalendarData built from three empty maps.
        return new CalendarData(masterTicketCalendarMap, visitToCalendarResourceMap, calendarLegendMap);
    }

    /**
     * For every entitlement that is a blockout calendar, takes its calendarId, builds the
     * day params of that calendar's dates and stores them in the master ticket calendar map
     * under that calendarId.
     */
    @Override
    public void updateTicketCalendarMap(List<Entitlement> entitlementList,
                                        List<String> ticketCalendarIds,
                                        Map<String, CalendarDetail> calendarDetailsMap,
                                        Map<String, CalendarNameDetail> calendarDetailsMap2) {
        // Built only while the map is empty. If the name details are null or empty, the map stays
        // empty and is rebuilt on the next call; once filled, later name details are ignored.
        if (visitToCalendarResourceMap.isEmpty())
        {
            visitToCalendarResourceMap = buildVisitToCalendarResourceMap(calendarDetailsMap2);
        }

        // The days of every listed calendar are parsed once here, before the loop, so entitlements
        // sharing a calendar id reuse them.
        Map<String, List<TicketCalendarDetails>> ticketCalendarDetailsById = buildTicketsCalendar(ticketCalendarIds, calendarDetailsMap);

        // Entitlements that are not BlockoutCalendar are skipped. An entitlement whose calendar id
        // was not listed, or had no usable days, gets an empty map; that map is not stored, so any
        // earlier entry for the id stays.
        for (Entitlement entitlement : entitlementList) {
            if (entitlement instanceof BlockoutCalendar) {
                String calendarId = ((BlockoutCalendar) entitlement).getCalendarId();

                Map<CalendarInfo, DayParams> ticketCalendarMap = buildDayParamsMap(calendarId, ticketCalendarDetailsById, visitToCalendarResourceMap);
                if (ticketCalendarMap != null && ticketCalendarMap.size() > 0) {
                    masterTicketCalendarMap.put(calendarId, ticketCalendarMap);
                }
            }
        }
    }

    @Override
    public void updateTicketCalendarLegendMap(Map<String, List<CalendarLegendData>> calendarLegendMap) {
        // The reference is stored, so later changes the caller makes to the given map show through
        // here.
        this.calendarLegendMap = calendarLegendMap;
    }

    /***
     * Builds the day params of one calendar: every day gets the blocked out drawable tinted
     * with the day's calendar color.
     *
     * @param calendarId Entitlement calendar id
     * @param calendarDetailsById Map of calendar id to its calendar days
     *
     * @return returns a map of Calendar Info and DayParams
     ***/
    private Map<CalendarInfo, DayParams> buildDayParamsMap(String calendarId,
                                                           Map<String, List<TicketCalendarDetails>> calendarDetailsById,
                                                           Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap) {
        // A missing calendar id and an empty day list both end with this empty map being returned.
        Map<CalendarInfo, DayParams> ticketCalendarMap = Maps.newHashMap();

        List<TicketCalendarDetails> tickets = calendarDetailsById.get(calendarId);
        if (tickets != null) {
            try {
                if (tickets.size() > 0) {
                    for (TicketCalendarDetails ticketCalendarDetails : tickets) {
                        // Days without a color are skipped, and so is every day when context is
                        // null. The color must be a string Color.parseColor accepts, such as
                        // "#FF0000".
                        if (context != null && ticketCalendarDetails.getCalendarColor() != null) {
                            // A drawable is loaded for each day and tinted with that day's color;
                            // a day colored "#FF0000" gets the blocked_out_legend drawable tinted
                            // red.
                            Drawable calendarColorDrawable = context.getDrawable(R.drawable.blocked_out_legend);
                            CalendarHelper.setDrawableTint(calendarColorDrawable, Color.parseColor(ticketCalendarDetails.getCalendarColor()));
                            // The day's CalendarInfo is the key, so when two days have equal
                            // CalendarInfo only the later one is kept.
                            ticketCalendarMap.put(ticketCalendarDetails.getCalendarInfo(), new DayParams(calendarColorDrawable, R.style.Avenir_Roman_B2_W, R.style.Avenir_Roman_B2_W));
                        }
                    }
                }
            } catch (NullPointerException e ) {
                DLog.e("Ticket's calendarId %s didn't match any Calendar name", calendarId);
            }
        }
        return ticketCalendarMap;
    }

    /**
     * @param ticketCalendarIds List of CalendarResponse.Id values
     * @param calendarDetailsById Map of ticket calendar details "JSON Calendar"
     *
     * @return Map of calendar id to the details of each of its days (date, tier, name, color)
     */
    private Map<String, List<TicketCalendarDetails>> buildTicketsCalendar(
            List<String> ticketCalendarIds,
            Map<String, CalendarDetail> calendarDetailsById) {
        // Either input being null gives an empty map, which leaves every entitlement of this call
        // without day params.
        if (ticketCalendarIds == null || calendarDetailsById == null) {
            return Maps.newHashMap();
        }

        Map<String, List<TicketCalendarDetails>> ticketCalendarMap = Maps.newHashMap();

        // One formatter from Time parses every date string in this call.
        SimpleDateFormat serviceDateFormat = new Time().getServiceDateFormatter();
        for (String calendarId : ticketCalendarIds) {
            List<TicketCalendarDetails> ticketDays = Lists.newArrayList();
            // A listed id with no details, or with a null date list, gets no key at all.
            CalendarDetail calendarDates = calendarDetailsById.get(calendarId);
            if (calendarDates != null && calendarDates.getDates() != null) {

                for (CalendarDates date : calendarDates.getDates()) {
                    if (date != null && date.getDate() != null) {
                        // A date string the formatter can't parse is logged and skipped, so a
                        // calendar with dates ["bad", one valid] gets a one-day list.
                        try {
                            Date serviceDate = serviceDateFormat.parse(date.getDate());

                            // Calendar.getInstance uses the default time zone and locale when
                            // turning the parsed Date into the day's CalendarInfo.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(serviceDate);

                            TicketCalendarDetails ticketCalDetails = new TicketCalendarDetails(date.getCalendarName(), date.getTier(), new CalendarInfo(cal), date.getCalendarColor());
                            ticketDays.add(ticketCalDetails);
                        } catch (ParseException parseException) {
                            DLog.e(parseException, "Error parsing tickets calendar types");
                        }
                    }
                }
                // The stored list may be empty when every date was null or unparseable.
                ticketCalendarMap.put(calendarId, ticketDays);
            }
        }
        return ticketCalendarMap;
    }

    /***
     * @param calendarNamesById Map of calendar Id to calendar name
     *
     * @return Map of Visit Day Name (such as Holiday) to calendar resource bundle
     */
    private Map<VisitDayName, CalendarResourceBundle> buildVisitToCalendarResourceMap(Map<String,CalendarNameDetail> calendarNamesById) {
        Map<VisitDayName, CalendarResourceBundle> visitDayNameToCalendarResourceMap = Maps.newHashMap();
        // Only the keys are read: each id is turned into a VisitDayName by findById and given a
        // new resource bundle for that name.
        if (calendarNamesById != null) {

            for (Map.Entry<String, CalendarNameDetail> entry : calendarNamesById.entrySet()){

                    CalendarResourceBundle calendarResourceBundle = new CalendarResourceBundle(VisitDayName.findById(entry.getKey()));
                    // If two ids resolve to the same VisitDayName, the entry later in iteration
                    // order replaces the earlier one.
                    visitDayNameToCalendarResourceMap.put(VisitDayName.findById(entry.getKey()), calendarResourceBundle);
            }

        }

        return visitDayNameToCalendarResourceMap;
    }
}
