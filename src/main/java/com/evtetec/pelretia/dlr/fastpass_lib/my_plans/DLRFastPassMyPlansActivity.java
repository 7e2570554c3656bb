/*
 * Hosts the my-plans screen: it injects its dependencies, shows a single
 * DLRFastPassMyPlansFragment and acts as that fragment's callback target through
 * DLRFastPassMyPlansFragmentActions. The callback methods turn fragment events into navigation to
 * the detail, redemption, landing and dining screens, and several of them first mark the session
 * so a my-plans refresh is pending. The reachability handler is bound to this activity on create,
 * resume and result, and unbound on pause. The mayOpenDetailsFragment flag tracks that same
 * resumed state. All access to the fragment goes through getFragment(), which finds or creates it
 * lazily.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.DLRFastPassRedemptionActivity;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseActivity;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DLRFastPassMyPlansActivity extends FastPassBaseActivity
        implements DLRFastPassMyPlansFragmentActions {

    @Inject
    DLRFastPassFeatureToggle toggle;
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;
    @Inject
    DLRFastPassNavigationEntriesProvider navigationEntriesProvider;

    protected DLRFastPassMyPlansFragment fragment;

    /**
     * Starts true, and after that is true only between onResume and onPause. Its value is exposed
     * through mayOpenDetailsFragment().
     */
    private boolean mayOpenDetailsFragment = true;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DLRFastPassMyPlansActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showPullDown(false);
        // Marks a refresh as pending on every creation, including recreation after a configuration
        // change.
        getDLRFastPassSession().setRefreshMyPlansPending(true);

        // Fixes the font of the fixed header.
        DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());

        ((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);

        // Injection on the line before must come first, because the handler returned here is an
        // injected field and would still be null before it.
        getNetworkReachabilityHandler().setActivity(this);

        // Only a first creation navigates to the fragment. After recreation the fragment manager
        // restores it and getFragment() finds it, so it is not added a second time.
        if (savedInstanceState == null) {
            navigator.to(getFragment()).noPush().navigate();
        }

        showRightHeaderButton(true);
        changeRightHeaderButtonListener(getRightHeaderButtonListener());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds the handler to this activity on each resume, undoing the null set in onPause.
        getNetworkReachabilityHandler().setActivity(this);
        mayOpenDetailsFragment = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the handler's reference to this activity while it is paused, and blocks details
        // from opening until the next resume.
        getNetworkReachabilityHandler().setActivity(null);
        mayOpenDetailsFragment = false;
    }

    @Override
    protected FastPassSession createFastPassSession() {
        return new DLRFastPassSession();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Rebinds the handler here as well, because Android delivers onActivityResult before
        // onResume runs.
        getNetworkReachabilityHandler().setActivity(this);

        // A result code of 1 asks for the plans to be refreshed.
        if (resultCode == 1) {
            getFragment().updateMyPlans();
        }
    }

    @Override
    public void onBackPressed() {
        // The pending transition is set before super, so the slide-down exit animation applies to
        // the finish that the back press triggers.
        overridePendingTransition(0, R.anim.slide_down);
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    @Override
    public void openDropDown() {
        // Only toggle when the drop-down isn't open yet.
        if (!getFragment().isDropDownAlreadyOpened()) {
            getFragment().toggleDropDown();
        }
    }

    @Override
    public void declarePTRcomplete() {
        getFragment().declarePTRcomplete();
    }

    @Override
    public void onItemSelected(HashMap<String, String> memberIdsToEntitlementIds,
            List<FastPassPartyMemberModel> members, DLRFastPassPartyModel partyModel) {
        List<String> guestIds = Lists.newArrayList();

        for (FastPassPartyMemberModel model : members) {
            guestIds.add(model.getId());
        }
        // Stores the selected members on the toggle before the detail screen is opened.
        toggle.setMembers(members);
        Intent detailViewIntent = DLRFastPassDetailViewActivity.createStandardIntent(this, partyModel, members,
                memberIdsToEntitlementIds);

        // Starts the detail screen for a result with request code 0. onActivityResult refreshes
        // the plans when that result code is 1.
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(detailViewIntent, getFragment(), 0);
    }

    @Override
    public void onNONStandardItemSelected(List<FastPassPartyMemberModel> members,
            DLRFastPassNonStandardPartyCardModel card) {
        navigationUtils.navigateToSecondLevelActivity(
                DLRFastPassDetailViewActivity.createNONStandardIntent(this, members, card));
    }

    @Override
    public void onRedeemClicked(FastPassBasePartyModel partyModel, List<FastPassPartyMemberModel> members) {
        Intent intent = DLRFastPassRedemptionActivity.createIntent(this, partyModel, members);
        navigationUtils.navigateToSecondLevelActivityWithRequestCode(intent, getFragment(), 0);
    }

    @Override
    public void goToFastPass() {
        // Marks the session's my-plans refresh as pending before leaving. The two dining methods
        // below do the same.
        getDLRFastPassSession().setRefreshMyPlansPending(true);
        navigationUtils.navigateToSecondLevelActivity(DLRFastPassLandingActivity.createIntent(this));
    }

    @Override
    public void goToDining() {
        getDLRFastPassSession().setRefreshMyPlansPending(true);
        IntentNavigationEntry entry = navigationEntriesProvider.getDineBookEntry();
        navigator.navigateTo(entry);
    }

    @Override
    public void goToDiningDetails(DLRFastPassMyPlansDiningItemCardModel model) {
        getDLRFastPassSession().setRefreshMyPlansPending(true);
        IntentNavigationEntry entry = navigationEntriesProvider.getDineDetailsEntry(model);
        navigator.navigateTo(entry);
    }

    @Override
    public void updatePlansFromPTR() {
        // Does nothing when the fragment has no manager yet. Otherwise it clears the plans cache
        // and then requests plans for the current user's swid and the toggle's parks list.
        if (((DLRFastPassMyPlansFragment) getFragment()).fastPassManager != null) {
            ((DLRFastPassMyPlansFragment) getFragment()).fastPassManager.cleanPlansCache();
            String swid = authenticationManager.getUserSwid();
            ((DLRFastPassMyPlansFragment) getFragment()).fastPassManager.getDlrMyPlansInfo(swid,
                    toggle.getParksList());
        }
    }

    @Override
    public DLRFastPassNetworkReachabilityManager getNetworkReachabilityHandler() {
        return networkReachabilityController;
    }

    @Override
    public boolean mayOpenDetailsFragment() {
        return mayOpenDetailsFragment;
    }

    protected DLRFastPassMyPlansFragment getFragment() {
        // Returns the cached fragment if one is set. Otherwise it searches the attached fragments
        // and returns the first DLRFastPassMyPlansFragment without caching it. Only when none is
        // found does it create and cache a new instance. For example, after recreation the
        // restored fragment is found here on each call, while on first creation a new one is made
        // and then passed to the navigator in onCreate.
        if (fragment == null) {
            if (getSupportFragmentManager().getFragments() != null) {
                // The loop variable shadows the fragment field, so the field stays null on this
                // path.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DLRFastPassMyPlansFragment) {
                        return (DLRFastPassMyPlansFragment) fragment;
                    }
                }
            }
            this.fragment = DLRFastPassMyPlansFragment.newInstance();
        }
        return fragment;
    }

    public View.OnClickListener getRightHeaderButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the header button always toggles the drop-down, unlike openDropDown,
                // which only opens it.
                getFragment().toggleDropDown();
            }
        };
    }

    private DLRFastPassSession getDLRFastPassSession() {
        return (DLRFastPassSession) getSession();
    }
}
