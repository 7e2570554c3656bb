package com.evtetec.pelretia.ticket_sales_ui.fragments;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.base_sales_ui_lib.fragments.PartyMixActions;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * A base class for party mix fragments, reporting start and stop to the application state monitor.
 */
@Instrumented
public abstract class BasePartyMixFragment extends Fragment implements PartyMixActions {

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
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
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
