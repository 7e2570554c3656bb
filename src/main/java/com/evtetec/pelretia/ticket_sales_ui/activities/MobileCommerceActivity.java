/*
 * Adds device profiling to sales activities: onCreate creates the profiler, a subclass calls
 * doProfile with a session ID, and onDestroy releases it. doProfile must run after onCreate,
 * because the profiler field is null before then.
 */
package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.os.Bundle;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

public abstract class MobileCommerceActivity extends SalesBaseActivity {

    protected TrustDefenderMobile trustDefenderProfile;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trustDefenderProfile = new TrustDefenderMobile();

    }

    protected void doProfile(final String sessionId) {
        try {
            // fire off a trust defender profile
            trustDefenderProfile.setCompletionNotifier(new ProfileNotifyV2() {
                // The callback only logs the status; nothing waits on it or reads its result.
                @Override
                public void complete(TrustDefenderMobile.THMStatusCode status) {
                    DLog.i("ThreatMetrix: TrustDefenderMobile.THMStatusCode: " + status);

                    if (status == TrustDefenderMobile.THMStatusCode.THM_OK) {
                        DLog.i("ThreatMetrix: TrustDefenderProfile Success");
                    }
                }
            });
        } catch (final InterruptedException e) {
            // If registering the notifier is interrupted, the error is logged and the profile
            // request below still runs, just without the logging callback.
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start ThreatMetrix: TrustDefenderProfile");
        }

        trustDefenderProfile.setSessionID(sessionId);
        final String trustdefenderOrgId = getString(R.string.threatMetrix_orgId);
        trustDefenderProfile.doProfileRequest(this, trustdefenderOrgId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trustDefenderProfile.tidyUp();
    }

}
