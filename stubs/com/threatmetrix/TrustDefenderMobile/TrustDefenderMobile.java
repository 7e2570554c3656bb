/*
 * Stand-in for com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile of the ThreatMetrix device
 * profiling SDK, which is not served. No profiling server can be reached, so every profile request
 * ends at once with THM_Connection_Error, reported to the completion notifier.
 */
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class TrustDefenderMobile {

    public enum THMStatusCode {
        THM_OK,
        THM_Connection_Error,
        THM_Internal_Error
    }

    private ProfileNotifyV2 completionNotifier;
    private String sessionId;

    public void setCompletionNotifier(ProfileNotifyV2 notifier) throws InterruptedException {
        this.completionNotifier = notifier;
    }

    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public THMStatusCode doProfileRequest(Context context, String orgId) {
        THMStatusCode status = context == null || orgId == null || sessionId == null
                ? THMStatusCode.THM_Internal_Error : THMStatusCode.THM_Connection_Error;
        if (completionNotifier != null) {
            completionNotifier.complete(status);
        }
        return status;
    }

    public void tidyUp() {
        completionNotifier = null;
    }
}
