/*
 * Variant of the pass-registration screen that shows UpgradePassRegistrationFragment and tracks
 * cancel, go-back and dismiss under the opt-in category. It relies on the state inherited from
 * PassRegistrationActivity (confirmation id, passes, configs, target and opt-in flag) being ready
 * before navigateToRegistrationFragment runs.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.os.Bundle;

import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.ui.fragments.UpgradePassRegistrationFragment;

public class UpgradePassRegistrationActivity extends PassRegistrationActivity {

    /**
     * The fragment replaces the content without a back-stack entry, and the original order size is
     * handed to it along with the inherited state.
     */
    @Override
    protected void navigateToRegistrationFragment() {
        registrationFragment = UpgradePassRegistrationFragment.
                newInstance(confirmationId, annualPassList, facialConfigs, getOriginalOrderSize(), redeemTarget, enableOptIn);
        navigator.to(registrationFragment).noPush().navigate();
    }

    /**
     * Restoring goes entirely through the fragment, so registrationFragment must already exist
     * when the system calls this, or it throws NullPointerException.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        registrationFragment.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        registrationFragment.saveInstanceState(outState);
    }

    /**
     * These three trackers always use the opt-in category, whereas PrivacyPolicyActivity picks the
     * category from confirmationId.
     */
    @Override
    public void trackCancelAction() {
        analyticsHelper.trackAction("YesCancel", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
    }

    @Override
    public void trackGoBackAction() {
        analyticsHelper.trackAction("NoGoBack", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
    }

    @Override
    protected void trackDismiss() {
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FROPTIN);
    }
}
