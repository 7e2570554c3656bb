/*
 * Callback that HarmonyTermsAndConditionFragment calls with true once the user accepts the terms.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

public interface HarmonyTermsAndConditionActions {

    void onTermsAndConditionsAccepted(boolean accepted);
}
