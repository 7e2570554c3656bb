/*
 * Hosts the pass landing screen and turns the landing fragment's requests into screen launches. On
 * first creation it injects its dependencies and shows a new FastPassLandingFragment. The fragment
 * then calls back through FastPassLandingActions. Creation and detail screens start for a result
 * aimed at the fragment, so its onActivityResult sees the outcome. The FAQ screen starts without a
 * result.
 */
package com.evtetec.pelretia.fastpassui.landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.FastPassUIComponentProvider;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.pelretia.fastpassui.detail.FastPassDetailActivity;
import com.newrelic.agent.android.instrumentation.Trace;

import javax.inject.Inject;

public class FastPassLandingActivity extends FastPassBaseActivity implements FastPassLandingFragment.FastPassLandingActions {

    /**
     * Set by the UI component's inject call in onCreate and read only by showFAQ.
     */
    @Inject
    FastPassIntentProvider intentProvider;

    @Trace
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((FastPassUIComponentProvider) getApplication()).getFastPassUIComponent().inject(this);

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            FastPassLandingFragment fragment = FastPassLandingFragment.newInstance();
            navigator.to(fragment).noPush().navigate();
        }
    }

    @Override
    public void createFastPass(final Fragment fragment) {
        Intent intent = FastPassCreateFastPassActivity.createIntent(this);
        // 1001 is the code the fragment's onActivityResult checks with RESULT_OK to auto-refresh
        // after a pass is booked.
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, fragment, 1001);
    }

    @Override
    public void showFAQ() {
        Intent intent = intentProvider.createFastPassFAQIntent(this);
        navigator.to(intent).navigate();
    }

    @Override
    public void showFastPassDetail(FastPassPartyModel partyModel, View itemView, Fragment targetFragment, int requestCode) {
        Intent intent = FastPassDetailActivity.createIntent(this, partyModel);

        // The fragment passes 1002 here, which its onActivityResult uses to handle cancel or
        // refresh results from the detail screen.
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, targetFragment, requestCode);
    }

    @Override
    public void showFastPassDetail(FastPassNonStandardPartyModel partyModel, View itemView, Fragment targetFragment, int requestCode) {
        Intent intent = FastPassDetailActivity.createIntent(this, partyModel);

        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, targetFragment, requestCode);
    }

    @Override
    public void showFastPassChoosePartyForUncappedGuest(boolean hasUncappedEligibleGuests, Fragment targetFragment) {
        // Uses the same 1001 code as createFastPass, so a successful booking from this path also
        // refreshes the landing list.
        Intent createFastPassActivityIntent = FastPassCreateFastPassActivity.createIntent(this, hasUncappedEligibleGuests);
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(createFastPassActivityIntent, targetFragment, 1001);
    }
}
