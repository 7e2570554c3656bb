/*
 * Reports analytics for changing the party of an existing FastPass: the party-selection screen
 * state with the current party size, and the continue tap. Neither call is gated by the load-time
 * flag, so each one sends every time.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.choose_party;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;

import java.util.Map;

import javax.inject.Inject;

/**
 * {@link FastPassBaseAnalytics} implementation Modify Party Analytics.
 */
public class FastPassModifyPartyAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassModifyPartyAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackModifyPartyState(int partySize, String pageTitle) {
        Map<String, String> contextInformation = analyticsHelper.getDefaultContext();
        contextInformation.put("fastpass.partysize", Integer.toString(partySize));
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/party/select", pageTitle, contextInformation);
    }

    public void trackContinueModifyAction() {
        trackActionFastPass("Mod_Continue");
    }
}
