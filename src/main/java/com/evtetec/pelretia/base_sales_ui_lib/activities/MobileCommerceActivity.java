/*
 * Adds device profiling with the TrustDefenderMobile library to sales activities. The profiler is
 * created in onCreate and released with tidyUp in onDestroy, so doProfile can only be used between
 * those two callbacks. doProfile registers a completion callback that only logs the status, then
 * sets the session id. Finally, it starts the profile request with the organisation id read from
 * resources.
 */
package com.evtetec.pelretia.base_sales_ui_lib.activities;

import android.os.Bundle;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.dlog.DLog;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

public abstract class MobileCommerceActivity extends SalesBaseActivity {

    protected TrustDefenderMobile trustDefenderProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trustDefenderProfile = new TrustDefenderMobile();
    }

    /**
     * A failure to register the notifier is logged and reported, but the session id is still set
     * and the profile request still starts, just without the callback.
     */
    protected void doProfile(String sessionID) {
        try {
            trustDefenderProfile.setCompletionNotifier(new ProfileNotifyV2() {
                @Override
                public void complete(TrustDefenderMobile.THMStatusCode status) {
                    DLog.i("ThreatMetrix: TrustDefenderMobile.THMStatusCode: " + status);
                    if (status == TrustDefenderMobile.THMStatusCode.THM_OK) {
                        DLog.i("ThreatMetrix: TrustDefenderProfile Success");
                    }
                }
            });
        } catch (InterruptedException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start ThreatMetrix: TrustDefenderProfile");
        }
        trustDefenderProfile.setSessionID(sessionID);
        trustDefenderProfile.doProfileRequest(this, getString(R.string.threatMetrix_orgId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trustDefenderProfile.tidyUp();
    }
}
