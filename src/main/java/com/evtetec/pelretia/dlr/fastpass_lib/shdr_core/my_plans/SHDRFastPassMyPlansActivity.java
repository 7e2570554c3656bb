/*
 * Hosts the SHDR variant of the My Plans screen on top of the base DLR activity. After the base
 * onCreate, the app's DLR FastPass UI component injects a navigation entries provider, which
 * goToFastPass and goToDining use to open the FastPass or premium flows. Both navigation methods
 * first set the session's refresh-pending flag. The session is created here as a
 * DLRFastPassSession, which the private accessor's cast depends on. getFragment reuses an
 * SHDRFastPassMyPlansFragment already held by the fragment manager, or else creates one.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;

import javax.inject.Inject;

public class SHDRFastPassMyPlansActivity extends DLRFastPassMyPlansActivity implements SHDRFastPassMyPlansFragmentActions {

    @Inject
    DLRFastPassNavigationEntriesProvider shdrNavigationEntriesProvider;

    public static Intent createIntent(Context context){
        return new Intent(context, SHDRFastPassMyPlansActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs after super.onCreate, so shdrNavigationEntriesProvider is still null for
        // any code that super.onCreate triggers.
        super.onCreate(savedInstanceState);
        ((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void openDropDown() {
        super.openDropDown();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public SHDRFastPassMyPlansFragment getFragment() {
        // A fragment found in the manager is returned directly without being stored in the field.
        // Only a newly created instance is cached.
        if(fragment == null){
            // Attempt to find the fragment from the support fragment manager
            if(getSupportFragmentManager().getFragments() != null) {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof SHDRFastPassMyPlansFragment) {
                        return (SHDRFastPassMyPlansFragment) f;
                    }
                }
            }

            fragment = SHDRFastPassMyPlansFragment.newInstance();
        }
        return (SHDRFastPassMyPlansFragment)fragment;
    }


    @Override
    public void updatePlansFromPTR() {
        super.updatePlansFromPTR();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected FastPassSession createFastPassSession() {
        // getSHDRFastPassSession casts getSession() to this type, so this factory and that cast
        // must stay in step.
        return new DLRFastPassSession();
    }

    @Override
    public void goToFastPass() {
        getSHDRFastPassSession().setRefreshMyPlansPending(true);

        // The injected provider must actually be an SHDRFastPassNavigationEntriesProvider, or this
        // cast throws ClassCastException. goToDining relies on the same cast.
        IntentNavigationEntry fastPassNavigationEntry = ((SHDRFastPassNavigationEntriesProvider) shdrNavigationEntriesProvider)
                .getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.FAST_PASS, new SlidingUpAnimation());
        // Navigation checks login and clears the activities above the target from the back stack.
        navigator.to(fastPassNavigationEntry.getTarget()).withAnimations(fastPassNavigationEntry.getAnimations())
                .withLoginCheck().clearTop().navigate();
    }

    private DLRFastPassSession getSHDRFastPassSession() {
        return (DLRFastPassSession) getSession();
    }

    @Override
    public void goToDining() {
        getSHDRFastPassSession().setRefreshMyPlansPending(true);

        IntentNavigationEntry premiumFastPassNavigationEntry = ((SHDRFastPassNavigationEntriesProvider) shdrNavigationEntriesProvider)
                .getFastPassNavigationEntry(FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation());


        navigator.navigateTo(premiumFastPassNavigationEntry);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void goToDiningDetails(DLRFastPassMyPlansDiningItemCardModel diningCardModel) {
    }
}
