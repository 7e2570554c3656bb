/*
 * Hosts the fast pass cancellation fragment and handles its actions. The launching screen puts a
 * standard party model, an array of party members and a map from member ids to entitlement ids
 * into the intent. onCreate unpacks them and then either reuses the last fragment the fragment
 * manager restored or creates a new MyPlanFastPassCancelEntitlementFragment, adding it only if it
 * is not already added. setResultAndFinish clears the plan and fast pass caches, sets a preference
 * flag and returns result 1; it runs through the fragment's actions, and also on dismissal if a
 * child activity returned result 1. The activity also opens the guest photo screen for a chosen
 * member and logs matching analytics.
 */
package com.evtetec.pelretia.myplanlib.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementActions;
import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassCancelEntitlementFragment;
import com.evtetec.pelretia.myplanlib.functions.SHDRFastPassCommonFunctions;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.utils.DetailViewAnalyticsHelper;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyPlanFastPassCancelEntitlementActivity extends MyPlanTogglePanelBaseActivity implements MyPlanFastPassCancelEntitlementActions {

	private MyPlanBaseFragment fragment;
	private List<DLRFastPassPartyMemberModel> partyMembers;

	private HashMap<String, String> memberIdsToEntitlementIds;
	private DLRFastPassPartyModel standardPartyModel;
	/**
	 * Set by the last onActivityResult; true only when that result code was 1.
	 */
	private boolean isRefreshMyplan;

	private DetailViewAnalyticsHelper detailViewAnalyticsHelper;

	@Inject
	Time time;

	@Inject
	MyPlanNetworkReachabilityManager networkReachabilityController;

	@Inject
	MyPlanManager myPlanManager;

	@Inject
	List<FacilityType> facilityTypes;

	@Inject
	MyPlanNavigationEntriesProvider shdrNavigationEntriesProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showHeader(false);
		showPullDown(false);
		SHDRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());

		sharedTransitionHelper.initSecondLevelActivityTransition();
		((MyPlanUIComponentProvider) getApplication()).getMyPlanUIComponent().inject(this);

		// Uses the injected time, so it must come after the inject call above.
		detailViewAnalyticsHelper = new DetailViewAnalyticsHelper(analyticsHelper, time);
		managePartyMemberListAndExtras();

		// On recreation the fragment manager has already restored the fragment, so the last entry
		// in its list is taken instead of building a second one. This requires the list to be
		// non-empty and its last entry to be a MyPlanBaseFragment.
		if (savedInstanceState != null) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			fragment = (MyPlanBaseFragment) fragments.get(fragments.size() - 1);
		} else {
			fragment = MyPlanFastPassCancelEntitlementFragment.newInstance(partyMembers, memberIdsToEntitlementIds, standardPartyModel);
		}

		// Keeps a restored fragment from being added a second time.
		if (!fragment.isAdded()) {
			navigator.to(fragment).noPush().navigate();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		networkReachabilityController.setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		networkReachabilityController.setActivity(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isRefreshMyplan =  resultCode == 1;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDismiss() {
		detailViewAnalyticsHelper.trackAction("Dismiss", "Plans");
		// A pending refresh sets result 1 and finishes before the normal dismissal runs, so the
		// caller receives 1 instead of the default result.
		if (isRefreshMyplan) {
			setResultAndFinish();
		}
		super.onDismiss();
	}

	@Override
	public void setTitle(CharSequence title) {
		snowballHeader.setHeaderTitle(title);
	}

	@Override
	public void setResultAndFinish() {
		// Both caches and the preference flag are updated before finish, so they are already
		// changed when the calling screen receives result 1.
		myPlanManager.cleanPlansCache(MyPlanType.FP);
		setResult(1);
		SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);
		shdrNavigationEntriesProvider.cleanFastPassCache();

		finish();
	}

	public void managePartyMemberListAndExtras() {
		Bundle bundle = getIntent().getExtras();
		// The extras bundle is read without a null check, so the launching intent must carry
		// extras; the map extra is cast back to HashMap.
		memberIdsToEntitlementIds = ((HashMap<String, String>) bundle.get("member_ids_to_entitlement_ids"));
		partyMembers = Lists.newArrayList();
		// Members arrive from createIntent as an Object array and are cast one by one; a missing
		// array leaves the list empty.
		Object[] itemArr = (Object[]) bundle.get("list_ids");
        if(itemArr != null) {
            for (Object o : itemArr) {
                partyMembers.add((DLRFastPassPartyMemberModel) o);
            }
        }


		// standardPartyModel stays null when the key is absent.
		if (bundle.containsKey("STANDARD")) {
			standardPartyModel = bundle.getParcelable("STANDARD");
		}

		// remove the header in the fragment
		snowballHeader.hide();
	}

	public static Intent createIntent(Context context, DLRFastPassPartyModel standardPartyModel, List<DLRFastPassPartyMemberModel> members, HashMap<String, String> memberIdsToEntitlementIds) {
		Intent intent = new Intent(context, MyPlanFastPassCancelEntitlementActivity.class);
		Bundle bundle = new Bundle();
		// The party model goes into a separate bundle that putExtras merges into the intent, so it
		// sits beside the other two extras under the key STANDARD.
		bundle.putParcelable("STANDARD", standardPartyModel);

		intent.putExtra("member_ids_to_entitlement_ids", memberIdsToEntitlementIds);
		intent.putExtra("list_ids", members.toArray());

		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void navigateToGuestPhoto(DLRFastPassPartyMemberModel member, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {

		String memberName;
		String ticketType;

		if (member instanceof DLRFastPassPartyMemberModel) {
			memberName = member.getDisplayString(getResources());
			ticketType = member.getTicketType().getFirstUpperTicketType();
		} else {
			memberName = member.getFullName();
			ticketType = DLRFastPassTicketTypes.TICKET.getTicketType();
		}

		// VIEW_BY_PHOTO is tracked as ViewPhoto; every other view type, including null, is tracked
		// as NameTicket.
		final String photoType = photoEntryViewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO ?
				"ViewPhoto" :
				"NameTicket";

		detailViewAnalyticsHelper.trackGuestPhotoAnalyticsData(member, ticketType, "Plans", photoType, getResources());

		// Only the id, display name, origin name and ticket type are filled in; the two remaining
		// arguments are passed as null.
		final GuestPhotoMemberModel guestPhotoMemberModel = new GuestPhotoMemberModel(member.getId(),
				memberName, member.getOriginName(), null, ticketType, null);

		navigator.navigateTo(shdrNavigationEntriesProvider.getGuestPhotoNavigationEntry(guestPhotoMemberModel,
				GuestPhotoLauncher.PhotoEntryType.MY_PLAN, photoEntryViewType));
	}
}
