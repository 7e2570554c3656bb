/*
 * Shows the detail screen for one party card. It reads the launch intent's extras into a party
 * model and a member list, then hosts a DLRFastPassDetailViewFragment built from them. onCreate
 * injects dependencies first, because the extras parsing and the analytics helper both use
 * injected fields; after recreation it reuses the fragment the fragment manager restored. A result
 * code of 1 from a launched screen is remembered, and on dismiss it clears the manager's party and
 * park-date caches and returns 1 to this screen's own caller. While resumed, the screen is
 * registered with the reachability manager, and it can open the premium flow with the current
 * members.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassPromotionActions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.analytics.DetailViewAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DLRFastPassDetailViewActivity extends FastPassTranslucentSecondLevelActivity implements
		DLRFastPassPromotionActions {

	/**
	 * Each call of managePartyMemberListAndExtras assigns at most one of this field and
	 * standardPartyModel, depending on whether the extras hold a STANDARD key.
	 */
	private DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel;
	private DLRFastPassPartyModel standardPartyModel;
	private DetailViewAnalyticsHelper detailViewAnalyticsHelper;
	/**
	 * True only when the latest onActivityResult received result code 1; each new result
	 * overwrites it.
	 */
	private boolean isRefreshMyplan;
	private HashMap<String, String> memberIdsToEntitlementIds;
	private List<FastPassPartyMemberModel> partyMembers;


	@Inject
	List<DLRFacilityType> facilityTypes;

	
	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityController;

	@Inject
	DLRFastPassFeatureToggle toggle;
	@Inject
	Time time;
	@Inject
	DLRFastPassManager fastPassManager;
	@Inject
	DLRFastPassNavigationEntriesProvider navigationEntriesProvider;
	
	/**
	 * Either restored from the fragment manager or newly built in onCreate, then navigated to only
	 * if it is not yet added.
	 */
	private DLRFastPassBaseFragment fragment;
	
	public DLRFastPassDetailViewActivity() {
		super();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());

		sharedTransitionHelper.initSecondLevelActivityTransition();
		((DLRFastPassUIComponentProvider)getApplication()).getDLRFastPassUIComponent().inject(this);
		detailViewAnalyticsHelper = new DetailViewAnalyticsHelper(analyticsHelper, time);
		managePartyMemberListAndExtras();
		// After recreation the fragment manager has already restored the fragments, so the last
		// one is reused instead of adding a second copy; it has to be a DLRFastPassBaseFragment
		// for the cast to hold.
		if (savedInstanceState != null) {
			List<Fragment> f = getSupportFragmentManager().getFragments();
			fragment = (DLRFastPassBaseFragment) f.get(f.size() - 1);
		} else {
			if (nonStandardPartyCardModel != null) {
				fragment = DLRFastPassDetailViewFragment.newNONStandardInstance(nonStandardPartyCardModel, partyMembers);
			}
			// The extras parsing leaves at most one model non-null, so at most one of these two
			// branches assigns the fragment.
			if (standardPartyModel != null) {
				fragment = DLRFastPassDetailViewFragment.newStandardPartyInstance(standardPartyModel, partyMembers);
			}
		}
		// A restored fragment is already added, so navigation only happens for a freshly built
		// one.
		if(!fragment.isAdded()){
			navigator.to(fragment).noPush().navigate();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The manager holds this activity only between onResume and onPause.
		networkReachabilityController.setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing null on pause means the manager does not keep a reference to a paused activity.
		networkReachabilityController.setActivity(null);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isRefreshMyplan = resultCode == 1;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDismiss() {

		// The static map flag is reset on every dismiss. When a launched screen returned 1, the
		// caches are cleared and 1 is passed on to this screen's caller before the base dismissal
		// runs.
		DLRFastPassDetailViewFragment.isMapShown = false;
		detailViewAnalyticsHelper.trackAction("Dismiss", "Plans");
		if (isRefreshMyplan) {
			setResultAndFinish();
		}
		super.onDismiss();
	}

	@Override
	public void setTitle(final CharSequence title) {
		// Sends titles to the snowball header rather than to the window title.
		snowballHeader.setHeaderTitle(title);
	}

	public void navigateToRedemptionActivity(final FastPassBasePartyModel selectedParty,
			final List<FastPassPartyMemberModel> partyMembers) {
		DLog.e("Can't navigate to redemption screen.");
	}

	public void setResultAndFinish() {
		// Both caches are cleared before the result is set; setResult(1) then matches the code
		// that onActivityResult treats as a refresh one level up.
		fastPassManager.cleanPartyCache();
		fastPassManager.cleanParkDatesCache();
		setResult(1);
		finish();
	}

	public void managePartyMemberListAndExtras() {
		// The launch intent must carry extras, because data is dereferenced without a null check.
		Bundle data = getIntent().getExtras();
		{
			// The entitlement map sits inside a nested Bundle under the same key as the outer
			// entry; if the nested Bundle is missing, the field stays null.
			Bundle b = (Bundle) data.get("member_ids_to_entitlement_ids");
			if (b != null) {
				memberIdsToEntitlementIds = (HashMap<String, String>) b
						.get("member_ids_to_entitlement_ids");
			}
		}

		partyMembers = Lists.newArrayList();
		// list_ids holds an Object array whose items are cast one by one, keeping their order; for
		// example, three items give a three-member list, and a missing array gives an empty list.
		Object[] array = (Object[]) data.get("list_ids");
		if (array != null) {
			for (Object member : array) {
				partyMembers.add((FastPassPartyMemberModel) member);
			}
		}
		// The STANDARD key decides the branch even if its value is null; otherwise NON_STANDARD is
		// read, and if it is absent both models stay null.
		if (data.containsKey("STANDARD")) {
			standardPartyModel = (DLRFastPassPartyModel) data.getParcelable("STANDARD");
		} else {
			nonStandardPartyCardModel = (DLRFastPassNonStandardPartyCardModel) data
					.getParcelable("NON_STANDARD");
		}
		snowballHeader.hide();
		toggle.setMembers(partyMembers);
	}

	@Override
	public void navigateToDPA() {
		// The injected provider must be an SHDRFastPassNavigationEntriesProvider; its PREMIUM
		// entry supplies the target Intent with a sliding-up animation.
		Intent intent = ((SHDRFastPassNavigationEntriesProvider) navigationEntriesProvider).getFastPassNavigationEntry(
				FastPassLauncher.FastPassNavigationActivityType.PREMIUM, new SlidingUpAnimation()).getTarget();
		// partyMembers comes from Lists.newArrayList, which returns an ArrayList, so this cast
		// holds.
		intent.putParcelableArrayListExtra("selectedPartyMembers", (ArrayList<? extends Parcelable>) partyMembers);
		// The entry adds a login check and clear-top behaviour before the navigator starts it.
		IntentNavigationEntry navigationEntry = new IntentNavigationEntry.Builder(intent).withLoginCheck().clearTop().build();
		navigator.navigateTo(navigationEntry);
	}
}
