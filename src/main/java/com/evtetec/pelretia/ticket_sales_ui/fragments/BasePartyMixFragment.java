package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * A base class for party mix fragments, reporting start and stop to the application state monitor.
 */
@Instrumented
public abstract class BasePartyMixFragment extends Fragment implements PartyMixActions,
        TraceFieldInterface {

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    protected void onStart() {
        // Reports the start to New Relic's ApplicationStateMonitor; onStop sends the matching
        // activityStopped, so each start report has a stop.
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }


	/* (non-Javadoc)
     * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
