/*
 * Landing activity subclass that changes parts of the parent flow. In onCreate it first injects
 * its own fields and marks the intro page as shown. It then picks standby-pass mode from an intent
 * extra before running the parent's setup, and records that mode on the session afterwards. It
 * also supplies the party fragment and sends "my plans" navigation through its own entries
 * provider. It registers with a finish handler on resume and unregisters on destroy.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.FinishActivityHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetailsEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * SHDR subflow of FP+ Used to allow SHDR to override methods with pass-specific changes
 */

public class SHDRFastPassLandingActivity extends DLRFastPassLandingActivity {

    @Inject
    DLRFastPassNavigationEntriesProvider shdrNavigationEntriesProvider;

    @Inject
    FinishActivityHandler finishActivityHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((DLRFastPassUIComponentProvider)getApplication()).getDLRFastPassUIComponent().inject(this);
        SharedPreferenceUtility.putBoolean(this, "hasShownIntroPage", true);

        /**
         * The presence of the "KEY_IS_STANDBY_PASS" extra selects the standby pass experience
         * instead of the fastpass one.
         */
        Bundle extras = getIntent().getExtras();
        // Only the key's presence is checked, not its value. The field is never set to false here,
        // so without the extra it keeps its existing value.
        if (extras != null && extras.containsKey("KEY_IS_STANDBY_PASS")) {
            isStandbyPass = true;
        }

        // The standby flag is set above before this call, so the parent's onCreate already sees
        // it.
        super.onCreate(savedInstanceState);

        if (isStandbyPass) {
            // The session is updated only after the parent's onCreate has run, and only when the
            // flag is true.
            getSession().setIsStandbyPass(true);
        }

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SHDRFastPassLandingActivity.class);
    }

    @Override
    @Subscribe
    public void onFastPassLockOfferEvent(FastPassManager.FastPassLockOfferEvent event) {
        super.onFastPassLockOfferEvent(event);
    }


    /**
     * This override exists for the same subscriber-lookup reason and only passes the event to the
     * parent.
     */
    @Override
    @Subscribe
    public void onDLRFastPassOperationDetailsEvent(DLRFastPassOperationalDetailsEvent eventData) {
        super.onDLRFastPassOperationDetailsEvent(eventData);
    }

    @Override
    protected Fragment getFastPassChoosePartyFragment() {
        // Each call returns a new fragment instance.
        return new DLRFastPassChoosePartyFragment();
    }

    @Override
    protected Fragment getFastPassDetailViewFragment(FastPassOffer curOffer, WaitTimeInfo waitTimeInfo,
                                                     Date startDate, Date endDate, List<Schedule> schedules,
                                                     String partyName) {
        return super.getFastPassDetailViewFragment(curOffer, waitTimeInfo, startDate, endDate, schedules, partyName);
    }

    @Override
    protected boolean getCloseSwipeItemForUnlink() {
        // Always true for this subclass.
        return true;
    }

    @Override
    public void navigateToMyPlans() {

        SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);

        // The cast fails with ClassCastException if the injected provider is not an
        // SHDRFastPassNavigationEntriesProvider.
        IntentNavigationEntry myPlansEntry =
                ((SHDRFastPassNavigationEntriesProvider)shdrNavigationEntriesProvider).getMyPlanNavigationEntry();

        // Only the target of the original entry is carried over. The new entry adds a sliding-up
        // animation, a login check and clear-top.
        IntentNavigationEntry entryWithAnimations = new IntentNavigationEntry.Builder(myPlansEntry.getTarget())
                .withAnimations(new SlidingUpAnimation()).withLoginCheck().clearTop().build();

        // finish() runs before navigateTo, so this activity is already closing when the my-plans
        // screen is requested.
        finish();

        navigator.navigateTo(entryWithAnimations);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes after the parent's onDestroy.
        finishActivityHandler.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration follows the parent's onResume and happens again on every resume.
        finishActivityHandler.register(this);
    }
}
