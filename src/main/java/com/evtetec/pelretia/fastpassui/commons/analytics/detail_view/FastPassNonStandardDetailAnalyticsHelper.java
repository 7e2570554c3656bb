/*
 * Builds and sends the analytics state for the detail view of one non-standard FastPass selection.
 * It reads the start and end times, the reason and the party size from the party model. It adds
 * them to the base class's default FastPass context and tracks the map under the selections
 * detail-view path with the caller's page name.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.detail_view;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardDetailPartyModel;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class FastPassNonStandardDetailAnalyticsHelper extends FastPassBaseDetailAnalyticsHelper {


    @Inject
    public FastPassNonStandardDetailAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackSelectionDetails(FastPassNonStandardDetailPartyModel fastPassNonStandardDetailPartyModel, String pageName) {
        Date startDate = fastPassNonStandardDetailPartyModel.getStartDateTime();
        String reservationDate = "";
        // With a null start time, the window stays 0 and the start date stays an empty string.
        int reservationWindow = 0;
        if (startDate != null) {
            // The window is counted from the current moment, so the same model can give a
            // different value depending on when it is tracked.
            reservationWindow = time.daysBetween(new Date(), fastPassNonStandardDetailPartyModel.getStartDateTime());
            reservationDate = time.formatDate(fastPassNonStandardDetailPartyModel.getStartDateTime(), "yyyy-MM-dd HH:mm:ss");
        }
        // A missing end time falls back to the start string, so with both times null the start and
        // end dates are both empty.
        String endDate = fastPassNonStandardDetailPartyModel.getEndDateTime() != null ? time.formatDate(fastPassNonStandardDetailPartyModel.getEndDateTime(), "yyyy-MM-dd HH:mm:ss") : reservationDate;
        String reason = fastPassNonStandardDetailPartyModel.getReason();
        // A null reason counts as not DAS, so it takes the nonstandard branch below.
        boolean isDriversAdvantage = reason != null ? reason.equals("DAS") : false;
        Map<String, String> map = getDefaultFastPassContext();
        map.put("fastpass.window", String.valueOf(reservationWindow));
        map.put("fastpass.startdate", reservationDate);
        map.put("fastpass.enddate", endDate);
        map.put("fastpass.partysize", String.valueOf(fastPassNonStandardDetailPartyModel.getPartySize()));
        // Only one of the two flag keys is set to "1": "fastpass.das" when the reason is exactly
        // "DAS", otherwise "fastpass.nonstandard".
        map.put((isDriversAdvantage ? "fastpass.das" : "fastpass.nonstandard"), String.valueOf(1));
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/detailview", pageName, map);
    }


}
