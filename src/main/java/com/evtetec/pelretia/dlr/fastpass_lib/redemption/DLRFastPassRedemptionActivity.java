/*
 * Shows the FastPass redemption screen and picks which fragment to open from the intent it was
 * started with. An intent with a party model and a member array, built by the first createIntent,
 * opens the single-redemption fragment directly. An intent with a plans-info response makes
 * onCreate walk the standard and non-standard entries, count the redeemable ones, and record each
 * entry's guest ids in the guests map. It also hands all redeemable entitlement ids to the
 * manager, then opens either one redemption or the multiple-redemptions list.
 * onClickStandardRedeem later reads that map to start a fresh instance of this activity for one
 * chosen entry.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DLRFastPassRedemptionActivity extends FastPassTranslucentSecondLevelActivity implements
		DLRFastPassRedemptionFragmentActions {
	@Inject
	BarcodeImageGenerator barcodeImageGenerator;
	@Inject
	DLRFastPassManager fastPassManager;
	@Inject
	Map<String, ParkEntry> parkEntryMap;
	@Inject
	Time time;
	@Inject
	FacilityDAO dlrFacilityDAO;
	@Inject
	DLRFastPassNetworkReachabilityManager networkReachabilityController;
	public FastPassBasePartyModel partyModel;
	public List<FastPassPartyMemberModel> members;
	/**
	 * Keyed by a facility id joined to an entitlement id, for example "F1" + "E9" gives "F1E9".
	 * Only the plans-info path of onCreate fills it, so it stays empty when the activity was
	 * started with a party model.
	 */
	private HashMap<String, List<String>> guests = new HashMap<>();

	/**
	 * Extra keys shared by both createIntent methods and onCreate; if a key differs, onCreate
	 * reads null for that extra.
	 */
	public static String MY_PLANS_INFO_RESPONSE = "MyPlansInfoResponse";
	public static String PARTY_MODEL = "PartyModel";
	public static String IDS = "ids";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DLRFastPassCommonFunctions.fixAvenirHeaders(getSnowballHeader().getHeaderViewTitle());
		((DLRFastPassUIComponentProvider) getApplication()).getDLRFastPassUIComponent().inject(this);
		bus.register(this);
		sharedTransitionHelper.initSecondLevelActivityTransition();
		// Whether this extra is present decides between the two start-up paths.
		DLRFastPassMyPlansInfoResponse info = (DLRFastPassMyPlansInfoResponse) getIntent().getSerializableExtra(
				MY_PLANS_INFO_RESPONSE);
		if (info == null) {
			Bundle bundle = getIntent().getExtras();

			// If the party model is missing or its party size is 0, nothing is navigated to; the
			// activity only hides its header.
			partyModel = bundle.getParcelable(PARTY_MODEL);
			if (partyModel != null && partyModel.getPartySize() > 0) {
				Object[] fastIds;
				members = Lists.<FastPassPartyMemberModel> newArrayList();
				// IDS holds the Object[] from members.toArray() in createIntent, so each element
				// is cast back to FastPassPartyMemberModel; any other element type throws
				// ClassCastException.
				fastIds = (Object[]) bundle.get(IDS);
				if (fastIds != null) {
					for (Object partyMemberId : fastIds) {
						members.add((FastPassPartyMemberModel) partyMemberId);
					}
				}

				if (members != null && members.size() > 0) {
					navigator.to(DLRFastPassRedemptionFragment.newInstance(partyModel, members)).noPush().navigate();
				} else {
					finish();
				}
			}

		} else {

			DLRFastPassMyPlansInfoModel model = new DLRFastPassMyPlansInfoModel();
			List<String> redeemableIds = Lists.newArrayList();

			model.setActiveGuestXid(info.getActiveGuestXid());
			model.setEntitlements(info.getEntitlements(), dlrFacilityDAO);
			model.setPartyMembers(info.getAllPartyMembers().getPartyMembers());
			model.setNonStandards(info.getNonStandards(), time, dlrFacilityDAO);
			// Counts every redeemable entry in both loops, even one whose facility is absent. A
			// count of exactly 1 opens a single redemption; any other count opens the list.
			int i = 0;
			// Shadows the field of the same name; it ends up holding the last redeemable standard
			// entry that has a facility.
			DLRFastPassPartyModel partyModel = null;
			for (DLRFastPassStandardParty dlrFastPassStandardParty : model.getEntitlements()) {
				if (dlrFastPassStandardParty.isRedeemable()) {
					i++;
					Optional<Facility> facility = dlrFastPassStandardParty.getFacility();
					if (facility.isPresent()) {
						List<String> guestsIds = new ArrayList<>();
						for (StandardEntitlement entitlement : dlrFastPassStandardParty.getStandardEntitlements()) {

							guestsIds.add(entitlement.getPartyMember().getId());
							redeemableIds.add(entitlement.getEntitlementId());
						}
						List<DLRFastPassStandardParty> dlrFastPassStandardPartyList = model.getEntitlements();
						String parkId = facility.get().getAncestorThemeParkId();
						ParkEntry disneyPark;
						// Without an ancestor park id, the first key of parkEntryMap's key set is
						// used, so the choice follows the map's iteration order; an empty map
						// would throw ArrayIndexOutOfBoundsException.
						if (parkId == null) {
							String dlr = (String) parkEntryMap.keySet().toArray()[0];
							disneyPark = parkEntryMap.get(dlr);
						} else {
							disneyPark = parkEntryMap.get(parkId);
						}

						partyModel = DLRFastPassCommonFunctions
								.standardPartyToFastPassPartyModel(dlrFastPassStandardParty, facility.get(),
										fastPassManager.getStringViewAreaMap(dlrFastPassStandardPartyList), disneyPark);
						// Same key shape that the single-entry lookup and onClickStandardRedeem
						// build from getFacilityDbId() + getEntitlementId().
						guests.put(partyModel.getFacilityDbId() + partyModel.getEntitlementId(), guestsIds);
					}
				}
			}

			for (DLRFastPassNonStandardPartyModel dlrFastPassNonStandardPartyModel : model.getNonStandards()) {
				if (dlrFastPassNonStandardPartyModel.isRedeemable()
						&& dlrFastPassNonStandardPartyModel.getStartDateTime() != null) {
					i++;
					// Only the first facility is considered; an empty facilities list throws
					// IndexOutOfBoundsException.
					Optional<Facility> facility = dlrFastPassNonStandardPartyModel.getFacilities().get(0);
					if (facility.isPresent()) {
						List<String> guestsIds = new ArrayList<>();
						HashMap<String, String> memberToEntitlement = Maps.newHashMap();
						for (DLRFastPassNonStandardEntitlement entitlement : dlrFastPassNonStandardPartyModel
								.getNonStandardEntitlements()) {
							// skip entitlements without a party member
							if (entitlement.getPartyMember() != null) {
								guestsIds.add(entitlement.getPartyMember().getId());
								memberToEntitlement.put(entitlement.getPartyMember().getId(),
										entitlement.getEntitlementId());
								redeemableIds.add(entitlement.getEntitlementId());
							}
						}
						List<DLRFastPassStandardParty> dlrFastPassStandardPartyList = model.getEntitlements();
						// Falls back to an empty map when there are no standard entitlements, so
						// the card model always receives a non-null map.
						Map<String, ViewArea> stringViewAreaMap = null;
						if (!(dlrFastPassStandardPartyList == null) && !dlrFastPassStandardPartyList.isEmpty()) {
							stringViewAreaMap = fastPassManager.getStringViewAreaMap(dlrFastPassStandardPartyList);
						}
						if (stringViewAreaMap == null) {
							stringViewAreaMap = new HashMap<String, ViewArea>();
						}
						DLRFastPassNonStandardPartyCardModel nonStandardPartyCardModel = DLRFastPassNonStandardPartyCardModel
								.nonStandardPartyToFastPassNonStandardCardModel(dlrFastPassNonStandardPartyModel,
										facility.get(), stringViewAreaMap, parkEntryMap,
										dlrFastPassNonStandardPartyModel.getExperiences().get(0).getLocationDbId(),
										time);
						nonStandardPartyCardModel.setPartyModel(dlrFastPassNonStandardPartyModel);
						// Adds the same member ids a second time; lookups use contains, so the
						// duplicates don't change which members match.
						for (DLRFastPassNonStandardEntitlement entitlement : dlrFastPassNonStandardPartyModel
								.getNonStandardEntitlements()) {
							// skip entitlements without a party member
							if (entitlement.getPartyMember() != null) {
								guestsIds.add(entitlement.getPartyMember().getId());
							}
						}
						// Keyed by the facility's getId() and the first non-standard entitlement's
						// id.
						guests.put(facility.get().getId()
								+ dlrFastPassNonStandardPartyModel.getNonStandardEntitlements().get(0)
										.getEntitlementId(), guestsIds);

					}
				}
			}

			// Ids from both loops, including those of entries whose facility was absent.
			fastPassManager.setRedeemableFPID(redeemableIds);

			// Example: one redeemable non-standard entry gives i == 1 but leaves partyModel null,
			// so the activity finishes.
			if (i == 1) {

				List<FastPassPartyMemberModel> members = Lists.<FastPassPartyMemberModel> newArrayList();
				if (partyModel != null) {

					for (DLRFastPassPartyMember dlrPartyMember : info.getAllPartyMembers().getPartyMembers()) {
						// The key is present, because the entry that set partyModel stored its
						// guest list under the same key.
						List<String> guestIdS = guests.get(partyModel.getFacilityDbId() + partyModel.getEntitlementId());
						if (guestIdS.contains(dlrPartyMember.getId()))
							members.add(DLRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(dlrPartyMember));
					}
					if (members.size() > 0) {
						navigator.to(DLRFastPassRedemptionFragment.newInstance(partyModel, members)).noPush().navigate();
					} else {
						finish();
					}
				} else {
					finish();
				}
			} else {
				// Reached for 0 redeemable entries as well as for 2 or more; the fragment gets the
				// whole response to build its own list.
				DLRFastPassMultipleRedemptionsFragment dlrFastPassMultipleRedemptionsFragment = DLRFastPassMultipleRedemptionsFragment
						.newInstance();
				Bundle bundle = new Bundle();
				bundle.putSerializable(MY_PLANS_INFO_RESPONSE, info);
				dlrFastPassMultipleRedemptionsFragment.setArguments(bundle);
				navigator.to(dlrFastPassMultipleRedemptionsFragment).noPush().navigate();
			}
		}
		// Runs on every path, including after finish().
		getSnowballHeader().hide();
	}

	@Override
	protected void onDismiss() {
		Map<String, Object> context = analyticsHelper.getDefaultContext();
		context.put("link.category", "FastPassRedeem");
		analyticsHelper.trackAction("Dismiss", context);

		// Result code 1 is what the caller receives when the user dismisses the screen.
		setResult(1);
		super.onDismiss();
	}

	@Override
	protected void onPause() {
		// The reachability manager holds this activity only between onResume and onPause.
		networkReachabilityController.setActivity(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		networkReachabilityController.setActivity(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected FastPassSession createFastPassSession() {
		// getSession's cast to DLRFastPassSession depends on this factory returning that type.
		return new DLRFastPassSession();
	}

	@Override
	public DLRFastPassSession getSession() {
		return (DLRFastPassSession) super.getSession();
	}

	@Override
	public void setTitle(CharSequence title) {
		snowballHeader.setHeaderTitle(title);
	}

	/**
	 * A member is passed on only if it appears both in the guest list stored for this entry and in
	 * the item's redeemable ids. The list is then sent through the first createIntent into a new
	 * instance of this activity.
	 */
	@Override
	public void onClickStandardRedeem(DLRFastPassPartyModel itemUI) {

		List<String> guestIdS = guests.get(itemUI.getFacilityDbId() + itemUI.getEntitlementId());
		List<FastPassPartyMemberModel> members = Lists.<FastPassPartyMemberModel> newArrayList();

		for (DLRFastPassPartyMember dlrPartyMember : getSession().getAllPartyMembers().getPartyMembers()) {
			if (guestIdS.contains(dlrPartyMember.getId()) && itemUI.getAllRedeemableIds().contains(dlrPartyMember.getId()))
				members.add(DLRFastPassCommonFunctions.transformAllPartyMemberToDLRPartyMember(dlrPartyMember));
		}
		navigationUtils.navigateToSecondLevelActivity(DLRFastPassRedemptionActivity.createIntent(this, itemUI, members));
	}

	public static Intent createIntent(Context context, FastPassBasePartyModel partyModel,
			List<FastPassPartyMemberModel> members) {
		Intent intent = new Intent(context, DLRFastPassRedemptionActivity.class);
		intent.putExtra(PARTY_MODEL, partyModel);
		// toArray() yields an Object[], which is why onCreate casts each element back.
		intent.putExtra(IDS, members.toArray());
		return intent;
	}

	public static Intent createIntent(Context context, DLRFastPassMyPlansInfoResponse info) {
		Intent intent = new Intent(context, DLRFastPassRedemptionActivity.class);
		intent.putExtra(MY_PLANS_INFO_RESPONSE, info);
		return intent;
	}

	public BarcodeImageGenerator getGenerator() {
		return barcodeImageGenerator;
	}
}
