/*
 * Contract for the component that collects ticket calendar data (day params per calendar, visit
 * day resources and legend entries) and hands it out as a CalendarData.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.ui;

import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.CalendarLegendData;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarDetail;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.CalendarNameDetail;

import java.util.List;
import java.util.Map;

public interface CalendarDataManager {
    CalendarData getCalendarDataInstance();

    /**
     * The two maps hold calendar details and calendar name details, each keyed by calendar id, and
     * ticketCalendarIds picks which calendar details are read.
     */
    void updateTicketCalendarMap(List<Entitlement> entitlementList, List<String> ticketCalendarIds, Map<String, CalendarDetail> calendarDetailsMap, Map<String, CalendarNameDetail> calendarDetailsMap2);

    void updateTicketCalendarLegendMap(Map<String, List<CalendarLegendData>> calendarLegendMap);
}
