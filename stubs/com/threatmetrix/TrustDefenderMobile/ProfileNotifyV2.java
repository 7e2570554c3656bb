/*
 * Stand-in for com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2 of the ThreatMetrix device
 * profiling SDK, which is not served: told when a profile request has finished.
 */
package com.threatmetrix.TrustDefenderMobile;

public interface ProfileNotifyV2 {
    void complete(TrustDefenderMobile.THMStatusCode status);
}
