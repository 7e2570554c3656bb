/*
 * Sends FastPass analytics for choosing a park and date, building each context from
 * analyticsHelper.getDefaultContext() rather than the FastPass default context the time and
 * experiences helper uses. The landing state carries only party size. The parks-loaded state adds
 * the selected date and its list position. Park, date, plans and park-hours choices are sent as
 * actions, and the last two go through the base class's trackActionFastPass.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.when_where;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * FastPass+ analytics helper for Select Park and Date
 */
public class FastPassWhenWhereAnalyticsHelper extends FastPassBaseAnalytics {


    @Inject
    public FastPassWhenWhereAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackStateScreenLoad(int partySize, String stem) {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("fastpass.partysize", String.valueOf(partySize));

        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/selectdate/landing", stem, context);
    }

    /**
     * Sends nothing when the session or its selected date is null. Party size here comes from
     * getPartyMembersCopy instead of the members chosen to book.
     */
    public void trackStateParksLoaded(FastPassSession fastPassSession, String stem) {
        if (fastPassSession != null) {
            if (fastPassSession.getSelectedDate() != null) {

                Map<String, String> context = analyticsHelper.getDefaultContext();
                context.put("fastpass.partysize", String.valueOf(fastPassSession.getPartyMembersCopy().size()));
                try {
                    // The selected date string is reparsed with the service formatter and
                    // reformatted for display. A parse failure is logged and the state is not
                    // sent.
                    context.put("fastpass.date", sdfDate.format(time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate())));
                    // The window value is the selected date's position, not a day count computed
                    // from today.
                    context.put("fastpass.window", String.valueOf(fastPassSession.getSelectedDatePosition()));
                    analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/selectpark/expansion", stem, context);
                } catch (ParseException pe) {
                    DLog.d("Error parsing date");
                }
            }
        }
    }

    public void trackActionParkSelected(String parkName) {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        context.put("fastpass.park", parkName);
        analyticsHelper.trackAction("ChoosePark_ParkSelected", context);
    }

    /**
     * The window is the position passed in by the caller, and the date is formatted with sdfDate.
     */
    public void trackActionDateSelected(Date date, int position) {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        context.put("fastpass.date", sdfDate.format(date));
        context.put("fastpass.window", String.valueOf(position));

        analyticsHelper.trackAction("ChooseDate_DateSelected", context);
    }


    public void trackActionMyPlans() {
        trackActionFastPass("Select_MyPlans");
    }

    public void trackParkHourSelected() {
        trackActionFastPass("ChoosePark_ParkHours");
    }

}
