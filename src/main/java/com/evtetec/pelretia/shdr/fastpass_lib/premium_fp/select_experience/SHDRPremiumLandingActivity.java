/*
 * Hosts the premium fast pass purchase flow in one activity, starting from the select-experience
 * fragment and moving through detail, choose-party, terms, review-and-purchase, payment-method and
 * confirmation fragments. The fragments call back through the implemented action interfaces, and
 * each callback replaces currentFragment and navigates to it, so that field tracks the visible
 * step. Offer choices, party and show time are written into the shared SHDRFastPassSession that
 * later steps read. Bundle and offer lists and wait times are pushed in by fragments through
 * setters and then used to resolve deep-link product ids in navigateDPADetail. Sign-in, add-guest
 * and payment screens are launched for a result, and onActivityResult forwards their results to
 * the current fragment.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeFragment;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeViewHolder;
import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.FinishActivityHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.SHDRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.listener.BundleDetailClickListener;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Premium;
import com.evtetec.pelretia.facilityui.model.ProcessedData;
import com.evtetec.pelretia.fastpassui.animation.SnowballNextFlowAnimation;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.views.HybridWebClickUtil;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoMemberModel;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRPremiumNavigationEntriesProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumBundleDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseActions;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumTermsAndConditionFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayName;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.view_model.BundleDetailViewModel;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumReviewAndPurcharUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumUtils;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements many shared fast pass action interfaces so any hosted fragment can call back here;
 * several of those callbacks are left empty and calling them has no effect.
 */
public class SHDRPremiumLandingActivity extends FastPassTranslucentSecondLevelActivity
		implements UpgradeFragment.UpgradeActions, UpgradeHelper.OnGotoUpgradeListener,
		FastPassChoosePartyFragment.FastPassChoosePartyActions,
		FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener,
		SHDRPremiumChoosePartyActions, SHDRPremiumConfirmationActions, SHDRPremiumReviewAndPurchaseActions,
		SHDRPremiumActivityActions, SHDRPremiumSelectExperienceActions {

	/**
	 * The fragment last navigated to. It can go stale after recreation, so it is re-read before
	 * forwarding results, in offerSelected, in onDismiss and before removing the current fragment.
	 */
	private Fragment currentFragment;
	/**
	 * Created in onCreate and reused by every navigateToCurrentFragmentWithAnimations call, so it
	 * must exist before the first forward step.
	 */
	private SnowballNextFlowAnimation snowballNextFlowAnimation;
	/**
	 * Starts true; navigateToHarmony sets it false so that onDismiss does not also open My Plans
	 * after the Harmony screen was opened.
	 */
	private boolean isNeedNavigateToMyPlan = true;

	/**
	 * Started in onCreate and stopped in onDestroy; hasConnection gates offerSelected and
	 * showTermsAndConditionsScreen, which show the network banner and stop when offline.
	 */
	@Inject
	NetworkConnectMonitor monitor;

	@Inject
	protected ACPUtils acpUtils;

	@Inject
	SHDRPremiumReviewAndPurcharUtils shdrPremiumReviewAndPurcharUtils;

	@Inject
	Time time;

	@Inject
	FastPassEnvironment fastPassEnvironment;

	@Inject
	SHDRFastPassAnalyticsHelper analyticsHelper;

	@Inject
	DLRFastPassManager fastPassManager;

	/**
	 * Also cast to SHDRFastPassNavigationEntriesProvider in navigateToMyPlans and to
	 * SHDRPremiumNavigationEntriesProvider in callPayment and callWebPayment, so the injected
	 * instance must implement both types or those calls throw ClassCastException.
	 */
	@Inject
	DLRFastPassNavigationEntriesProvider navigationEntriesProvider;

	/**
	 * Bound to this activity in onResume and unbound in onPause, so network banners are shown only
	 * while the activity is in the foreground.
	 */
	@Inject
	DLRFastPassNetworkReachabilityManager networkHandler;

	private BundleDetailViewModel bundleDetailViewModel;

	/**
	 * Read from the launch intent; a non-null value marks a deep-link entry, makes
	 * navigateDPADetail act and makes the first detail screen replace the list instead of stacking
	 * on it. navigateToPremiumList resets it to null.
	 */
	private String detailProductTypeId;
	private String tabTypeId;
	private boolean isBundle;
	private int tabSelectedIndex = -1;
	/**
	 * Null until setShdrPremiumBundleListAndOffers is called; while null, getSelectBundle returns
	 * an empty list and navigateDPADetail does nothing.
	 */
	private List<SHDRPremiumBundle> shdrPremiumBundleList;
	private List<SHDRPremiumOffer> offers;
	/**
	 * Set by selectBundle or setWaitTimesEvent and passed into the detail fragments;
	 * navigateDPADetail requires it to be non-null before it resolves a deep link.
	 */
	private WaitTimesEvent  waitTimesEvent;

	/**
	 * Receives taps from inside the bundle and single detail fragments, which both get this
	 * listener when they are created. It reads the first Premium in the tapped data, so the data
	 * list must hold at least one element.
	 */
	private BundleDetailClickListener bundleDetailClickListener = new BundleDetailClickListener() {
		@Override
		public void BundleDetailNavigator(ProcessedData data) {
			List<Premium> premiumList = (List<Premium>) data.getData();
			Premium premium = premiumList.get(0);
			switch (data.getDataType()) {
				case VipTourContent:
				case DCSContent:
					// True only when the description, its ticket and the ticket text are all
					// non-null; in that case the ticket text is used, otherwise the product type
					// id.
					boolean isTicketTextEmpty =  !(premium.getDescription() == null ||
							premium.getDescription().getTicket() == null ||
							premium.getDescription().getTicket().getText() == null);
					// The web view URL is the environment domain, then the fixed middle string
					// resource, then this text; for example a ticket text of "abc" yields domain +
					// middle + "abc".
					String webTicketText =  isTicketTextEmpty ? premium.getDescription().getTicket().getText() :
							premium.getProductTypeId();
					IntentNavigationEntry dcsOrVipTourWebViewNavigationEntry = navigationEntriesProvider.getHybridWebViewNavigationEntry(
							fastPassEnvironment.getDomain() + getResources().getString(R.string.dcs_and_vip_tour_middle_string) +
									webTicketText);
					navigator.navigateTo(dcsOrVipTourWebViewNavigationEntry);
					break;
				case DPAContent:
					String productTypeId;
					// A group tag takes precedence over the product type id; a tag containing "+"
					// makes getSelectBundle match on bundle group tags instead of product type
					// ids.
					if (premium.getGroupTag() == null) {
						productTypeId = premium.getProductTypeId();
					} else {
						productTypeId = premium.getGroupTag();
					}

					if (!Strings.isNullOrEmpty(productTypeId)) {
						// getSelectBundle returns an empty list rather than null when nothing
						// matches, and navigateToBundleDetailFragment ignores empty lists, so an
						// unmatched id leaves the screen unchanged.
						List<SHDRPremiumBundle> premiumBundleList = getSelectBundle(productTypeId);
						if (premiumBundleList != null) {
							navigateToBundleDetailFragment(premiumBundleList);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The intent carries no deep-link extras, so an activity started this way opens on the plain
	 * experience list with detailProductTypeId null.
	 */
	public static Intent createIntent(final Context context) {
		return new Intent(context, SHDRPremiumLandingActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Deep-link inputs: a product type id with its bundle flag, and an optional tab type id
		// that pre-selects a tab in the list fragment.
		detailProductTypeId = intent.getStringExtra("key_dpa_product_type_id");
		isBundle = intent.getBooleanExtra("key_dpa_is_bundle", false);
		tabTypeId = intent.getStringExtra("key_dpa_tab_type_id");

		// Only on a fresh start; after recreation the fragment manager restores the fragments and
		// currentFragment stays null until a method re-reads it with getCurrentFragment.
		if(savedInstanceState == null) {
			currentFragment = new SHDRPremiumSelectExperienceFragment();
			((SHDRPremiumSelectExperienceFragment)currentFragment).setDetailProductTypeId(detailProductTypeId, isBundle);
			if (!TextUtils.isEmpty(tabTypeId)) {
				((SHDRPremiumSelectExperienceFragment)currentFragment).setDeepLinkTabTypeId(tabTypeId);
			}
			// The first screen is navigated with noPush, the same builder option
			// navigateToCurrentFragment uses when a deep-link detail screen replaces the list.
			navigator.to(currentFragment).noPush().navigate();
		}

		snowballNextFlowAnimation = new SnowballNextFlowAnimation();

		((SHDRFastPassUIComponentProvider)getApplication())
				.getSHDRFastPassUIComponent()
				.inject(this);

		changeConfirmPanelTexts(
				R.string.premium_fp_confirm_to_return_text,
				R.string.fp_confirm_to_return_positive_button,
				R.string.fp_confirm_to_return_negative_button);

		// Paired with stopMonitor in onDestroy.
		monitor.startMonitor();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-read first because a result can arrive after recreation, when the field is null or
		// points to a fragment that is no longer shown.
		currentFragment = getCurrentFragment();
		// REQUEST_SIGNIN is the code navigateToLogin uses; only a successful sign-in reaches the
		// fragment, any other result is only logged.
		if (requestCode == REQUEST_SIGNIN) {
			if (resultCode == Activity.RESULT_OK) {
				handleActivityResultOnFragment(requestCode, resultCode, data);
			} else {
				DLog.e(String.format("Get result %s From login", resultCode));
			}
		} else if (requestCode == 56) {
			if (resultCode == Activity.RESULT_OK) {
				handleActivityResultOnFragment(requestCode, resultCode, data);
			} else {
				DLog.e(String.format("Get result %s From Payment Lib", resultCode));
			}
		} else if (requestCode == 58) {
			handleActivityResultOnFragment(requestCode, resultCode, data);
		} else if (resultCode == 1000 && data != null) {
			handleActivityResultOnFragment(requestCode, resultCode, data);
		}
		// super runs after forwarding in every branch, including requests that were not forwarded.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Skips silently when no fragment could be found, so a result that arrives before any fragment
	 * exists is dropped.
	 */
	private void handleActivityResultOnFragment(int requestCode, int resultCode, Intent data) {
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		networkHandler.setActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the activity reference on pause keeps the handler from showing banners on a
		// paused screen.
		networkHandler.setActivity(null);
		if (isFinishing()) {
			// The slide-down transition is applied only when the activity is actually finishing,
			// not when another screen covers it.
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.pull_down_to_bottom);
		}
	}



	@Override
	protected void onDismiss() {
		// On API 21 and later the status bar background view is hidden before the dismiss
		// animation runs; on older versions that view id is not looked up.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			View statusBar = findViewById(android.R.id.statusBarBackground);
			if (statusBar != null) {
				statusBar.setVisibility(View.GONE);
			}
		}

		// Decides whether dismissing should open My Plans: yes from a confirmation screen whose
		// payment is not pending, or from the payment-method screen, and only while
		// isNeedNavigateToMyPlan is true. A pending confirmation or any other screen just
		// dismisses.
		currentFragment = getCurrentFragment();
		boolean isPaymentPending =
				(currentFragment instanceof SHDRPremiumConfirmationFragment) &&
				((SHDRPremiumConfirmationFragment) currentFragment).isPayPending();

		if(((currentFragment instanceof SHDRPremiumConfirmationFragment) && !isPaymentPending)
				|| (currentFragment instanceof PaymentMethodFragment)) {
			if (isNeedNavigateToMyPlan) {
				navigateToMyPlans();
			}
		}

		// The My Plans navigation is started before the base dismiss runs.
		super.onDismiss();

	}

	/**
	 * Forwards the chosen payment method string to the premium analytics action.
	 */
	public void trackPremiumDismissAction(String paymentMethod) {
		analyticsHelper.trackFPPremiumAction(paymentMethod);
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title goes to the snowball header view, not to the window title.
		this.snowballHeader.setHeaderTitle(title);
	}

	@Override
	public void experienceSelected(List<FastPassOffer> selectedOffers, WaitTimeInfo selectedWaitInfo) {
		// Ignores a null list, a null first element or a first element that is not a premium
		// offer; only the first element is type-checked before the list is split.
		if (selectedOffers == null || selectedOffers.get(0) == null || !(selectedOffers.get(0) instanceof SHDRPremiumOffer)) {
			return;
		}

		// Navigation happens before analytics; a bundle view is tracked only when the first offer
		// is a bundle.
		navigateToDetailFragment(selectedOffers);

		boolean isBundle = selectedOffers.get(0) instanceof SHDRPremiumBundle;
		if (isBundle) {
			trackBundleExperience(selectedOffers.get(0));
		}
	}

	@Override
	public void navigateToReviewAndPurchase() {
		currentFragment = SHDRPremiumReviewAndPurchaseFragment.newInstance();
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void navigeteToNotSoFast() {
		currentFragment = SHDRPremiumNotSoFastChoosePartyFragment.newInstance();
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void navigateToOrderConfirmation(PaymentResult paymentResult) {
		// The sticky finish event is posted with its tag set before the confirmation screen
		// appears, so receivers registered later still get it.
		FinishActivityHandler.FinishActivityEvent event = new FinishActivityHandler.FinishActivityEvent();
		bus.postSticky(event, Sets.newHashSet("com.evtetec.pelretia.finish"));
		currentFragment = SHDRPremiumConfirmationFragment.newInstance(paymentResult);
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void navigateToPremiumList() {
		// Clearing the deep-link id makes later detail navigations push onto the back stack
		// instead of replacing the list.
		detailProductTypeId = null;
		currentFragment = new SHDRPremiumSelectExperienceFragment();
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void navigateToChangePayment(Fragment fromFragment, PaymentType paymentType) {
		currentFragment = PaymentMethodFragment.newInstance(paymentType);
		// The payment-method screen reports back to fromFragment through the target fragment set
		// here, with request code 0.
		currentFragment.setTargetFragment(fromFragment, 0);
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void offerSelected(List<FastPassOffer> selectedOffers, FastPassOfferTime selectedTime,
							  View topView) {

		// Offline taps stop here with a banner, before any session state is changed.
		if (!monitor.hasConnection()) {
			networkHandler.showNetworkBanner();
			return;
		}
		// Re-read so the map is hidden on the detail screen actually shown, even after recreation.
		currentFragment = getCurrentFragment();
		if (currentFragment instanceof SHDRPremiumDetailViewFragment) {
			((SHDRPremiumDetailViewFragment) currentFragment).hideMapLayout();
		}
		if (selectedOffers != null) {
			if (selectedOffers.get(0) instanceof SHDRPremiumOffer) {
				// Start time, store id and time type are copied from the premium offer into the
				// session, where later purchase steps read them.
				getSHDRFastPassSession().setStartDateTime(((SHDRPremiumOffer)selectedOffers.get(0)).getStartDateTime());
				getSHDRFastPassSession().setStoreId(((SHDRPremiumOffer)selectedOffers.get(0)).getStoreId());
				getSHDRFastPassSession().setTimeType(((SHDRPremiumOffer)selectedOffers.get(0)).getTimeType());
				PremiumDisplayNameMap premiumDisplayNameMap = ((SHDRPremiumOffer)selectedOffers.get(0)).getNames();
				if (premiumDisplayNameMap != null) {
					// The show time is overwritten only when the facility start time display name
					// exists and has non-empty text; otherwise any earlier show time in the
					// session stays.
					PremiumDisplayName premiumDisplayName = premiumDisplayNameMap.get(PremiumDisplayNameId.FACILITY_START_DATE_TIME);
					if (premiumDisplayName != null) {
						String showTime = premiumDisplayName.getText();
						if (!TextUtils.isEmpty(showTime)) {
							getSHDRFastPassSession().setShowTime(showTime);
						}
					}
				}
			}
			// Every offer type, premium or not, becomes the selected offer, and a party model is
			// built from it.
			getSHDRFastPassSession().setSelectedOffer(selectedOffers.get(0));
			getSHDRFastPassSession().setSelectedParty(buildFastPassParty(selectedOffers.get(0)));
		}

		// The timed purchase analytics starts before the sign-in check, so the timing includes a
		// possible login.
		trackPurchaseTimedActionStart(selectedOffers.get(0));
		// Unauthenticated users go to login with REQUEST_SIGNIN; onActivityResult forwards a
		// successful result to the current fragment.
		if (!authenticationManager.isUserAuthenticated()) {
			navigateToLogin();
		} else {
			showChoosePartyScreen();
		}
	}

	/**
	 * Builds the TimeToPurchaseDPA start payload; bundles report the PRODUCT_NAME display name,
	 * other offers their facility type and experience name. The session must already hold a park,
	 * because its name resource is read here.
	 */
	private void trackPurchaseTimedActionStart(FastPassOffer selectedOffer) {
		Map<String, Object> actionData = new HashMap<>();
		actionData.put("store", "Consumer");
		actionData.put("location", getString(getSHDRFastPassSession().getPark().getName()));
		if (selectedOffer instanceof SHDRPremiumBundle) {
			actionData.put("entity.type", "PremiumFPBundle");
			PremiumDisplayNameMap premiumDisplayNameMap = ((SHDRPremiumBundle) selectedOffer).getNames();
			actionData.put("page.detailname", premiumDisplayNameMap.get(PremiumDisplayNameId.PRODUCT_NAME).getText());
		} else {
			actionData.put("entity.type", selectedOffer.getFacilityType());
			actionData.put("page.detailname", selectedOffer.getExperienceName());
		}
		analyticsHelper.trackTimedActionStart("TimeToPurchaseDPA", actionData);
	}

	@Override
	public void showChoosePartyScreen() {
		// The session's party members are cleared so the choose-party screen starts without a
		// previous selection, and the pull-down bar is shown.
		getSHDRFastPassSession().setPartyMembers(null);
		showPullDown(true);

		currentFragment = new SHDRPremiumChoosePartyFragment();
		// Party members passed in the launch intent are handed to the new fragment as arguments
		// only when the list is non-empty; otherwise it gets no arguments.
		ArrayList<FastPassPartyMemberModel> selectedPartyMembers = getIntent().getParcelableArrayListExtra(
				"selectedPartyMembers");

		if (!CollectionsUtils.isNullOrEmpty(selectedPartyMembers)) {
			Bundle b = new Bundle();
			b.putParcelableArrayList("selectedPartyMembers",
					selectedPartyMembers);
			currentFragment.setArguments(b);
		}
		navigateToCurrentFragmentWithAnimations();
	}

	/**
	 * The current time is used for the reservation date, both start and end dates and the show
	 * time; the reservation date string comes from the service date formatter, so it follows that
	 * formatter's pattern.
	 */
	private FastPassPartyModel buildFastPassParty(FastPassOffer selectedOffer) {

		FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(selectedOffer.getExperienceName(), selectedOffer.getExperienceParkRes(),
				selectedOffer.getExperienceLocation(), selectedOffer.getExperienceUri());

		Date startDate = new Date();
		String reservationDate = time.getServiceDateFormatter().format(startDate);
		builder.setDates(reservationDate, startDate, startDate);
		builder.setShowTime(startDate);
		builder.setFacilityId(selectedOffer.getFacilityId());
		builder.setFacilityDbId(selectedOffer.getFacilityDbId());
		builder.setFacilityType(selectedOffer.getFacilityType());
		return builder.build();
	}

	/**
	 * Method called when passed an offer but not logged in.
	 */
	private void navigateToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		navigator.to(intent).withRequestCode(REQUEST_SIGNIN).navigate();
	}

	@Override
	public void addNewGuest(Fragment previousFragment) {
		// Flags the session so the next party list is filtered for the new guest.
		getSHDRFastPassSession().setFilterNewGuest(true);

		// clean up the party cache
		fastPassManager.cleanPartyCache();

		IntentNavigationEntry navigationEntry = navigationEntriesProvider.getTicketsAndPassesNavigationEntry();
		// A new entry is built from the provider's target so the request code 58 can be attached;
		// onActivityResult forwards that code to the current fragment.
		IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(navigationEntry.getTarget());
		navigator.navigateTo(builder.withRequestCode(58).build());
	}

	@Override
	public void navigateToGuestPhoto(FastPassPartyMemberModel partyMember,
									 GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
		// Defaults to the full name and the plain ticket type; a DLR party member overrides both
		// with its display string and its ticket type.
		String partyMemberName = partyMember.getFullName();
		String ticketType = DLRFastPassTicketTypes.TICKET.getTicketType();
		if (partyMember instanceof DLRFastPassPartyMemberModel) {
			DLRFastPassPartyMemberModel dlrPartyMember = (DLRFastPassPartyMemberModel)partyMember;
			partyMemberName = dlrPartyMember.getDisplayString(getResources());
			ticketType = dlrPartyMember.getTicketType().getFirstUpperTicketType();
		}
		// VIEW_BY_PHOTO maps to "ViewPhoto"; every other entry type maps to "NameTicket".
		String entryViewName = photoEntryViewType == GuestPhotoLauncher.PhotoEntryViewType.VIEW_BY_PHOTO ? "ViewPhoto" : "NameTicket";
		//send analytics data here
		analyticsHelper.trackGuestPhotoAnalyticsData(partyMember, ticketType, "FPPremium", entryViewName, getResources());

		// The member id is passed as the ticket id; the profile URL and guest user id are passed
		// as null.
		GuestPhotoMemberModel guestPhotoMemberModel = new GuestPhotoMemberModel(
				partyMember.getId(), //ticketId
				partyMemberName,
				partyMember.getOriginName(),
				null,//profileUrl
				ticketType,
				null);//guestUserId

		IntentNavigationEntry guestPhotoNavigationEntry =
				navigationEntriesProvider.getGuestPhotoNavigationEntry(
						guestPhotoMemberModel, GuestPhotoLauncher.PhotoEntryType.DPA, photoEntryViewType);
		navigator.navigateTo(guestPhotoNavigationEntry);
	}

	/**
	 * Party changes need no experience refresh in this flow, so this callback has no effect.
	 */
	@Override
	public void refreshExperiences(boolean isPartyChanged) {
		// do nothing
	}

	/**
	 * The cast holds because createFastPassSession returns an SHDRFastPassSession.
	 */
	private SHDRFastPassSession getSHDRFastPassSession() {
		return (SHDRFastPassSession) getSession();
	}

	@Override
	public void solveLevel1Conflicts() {
		// do nothing for now
	}

	@Override
	public void solveLevel2Conflicts() {
		// do nothing for now
	}

	/**
	 * These date, park, time and experience callbacks from the shared fast pass flow have no
	 * effect here.
	 */
	@Override
	public void dateAndParkSelected(FastPassPark park, String reservationDate) {
	}

	@Override
	public void selectDateAndPark() {

	}

	@Override
	public void navigateToSelectDateAndPark() {
		// do nothing for now
	}

	@Override
	public void navigateToSelectTimeAndExperience(FastPassPark park) {
		// do nothing for now
	}

	@Override
	public void navigateToSelectTimeAndExperience(FastPassPark park, String reservationDate) {

	}


	@Override
	public void navigateToDPA() {
		// do nothing for now
	}

	@Override
	public void selectBundle(List<SHDRPremiumBundle> bundles, WaitTimesEvent waitTimesEvent) {
		// Wait times are stored before navigating because the bundle detail fragment is created
		// with the field's value.
		this.waitTimesEvent = waitTimesEvent;
		navigateToBundleDetailFragment(bundles);
	}

	@Override
	public void timeSelected(FastPassParkTime parkTime) {
		// do nothing for now
	}

	@Override
	public void experienceSelected(FastPassOffer selectedExperience, List<FastPassOffer> selectedOffers,
								   WaitTimeInfo waitTimeInfo, Optional<Pair<String, String>> warningMessageTitle,
								   String bannerMessageTitle, String bannerMessageSubTitle) {
		// do nothing for now
	}

	private void trackBundleExperience(FastPassOffer selectedOffer) {
		Map<String, String> contextData = analyticsHelper.getSelectBundleExperienceMap(selectedOffer,
				getString(getSHDRFastPassSession().getPark().getName()));
		analyticsHelper.trackAction("ViewBundleExperience", contextData);
	}

	@Override
	public void buyTicket(Fragment fragment) {
		// do nothing
	}

	@Override
	public void navigateToMyPlans() {
		// Sets the force-upgrade preference before opening My Plans; the entry is rebuilt to add
		// the sliding-up animation, a login check and clear-top.
		SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", true);
		IntentNavigationEntry navigationEntry = ((SHDRFastPassNavigationEntriesProvider) navigationEntriesProvider).getMyPlanNavigationEntry();
		IntentNavigationEntry newNavigationEntry = new IntentNavigationEntry.Builder(navigationEntry.getTarget())
				.withAnimations(new SlidingUpAnimation())
				.withLoginCheck()
				.clearTop()
				.build();
		navigator.navigateTo(newNavigationEntry);
	}

	@Override
	public void navigateToHarmony() {

		sendHarmonyPREMIUMEntryTrackAction();

		// Set false before navigating so the dismiss that follows does not also open My Plans.
		isNeedNavigateToMyPlan = false;

		IntentNavigationEntry navigationEntry = navigationEntriesProvider.getFastPassHarmonyNavigationEntry();

		IntentNavigationEntry newNavigationEntry = new IntentNavigationEntry.Builder(navigationEntry.getTarget())
				.withAnimations(new SlidingUpAnimation())
				.withLoginCheck()
				.clearTop()
				.build();
		navigator.navigateTo(newNavigationEntry);
	}


	@Override
	public void navigateToHybridWeb(String url) {
		// Empty or null URLs are ignored, as is any URL for which HybridWebClickUtil returns no
		// intent.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent targetIntent = HybridWebClickUtil.getHybridWebClickIntent(SHDRPremiumLandingActivity.this, url);
		if (targetIntent != null) {
			IntentNavigationEntry shdrPremiumHybridWebNavigationEntry = new IntentNavigationEntry.Builder(targetIntent)
					.withAnimations(new SlidingUpAnimation())
					.withLoginCheck()
					.build();
			navigator.navigateTo(shdrPremiumHybridWebNavigationEntry);
		}

	}

	@Override
	public void showTermsAndConditionsScreen(Fragment targetFragment, boolean isDetailViewVisible, boolean isChoosePartyViewVisible) {

		// Offline requests show the network banner and leave the current screen in place.
		if (!monitor.hasConnection()) {
			networkHandler.showNetworkBanner();
			return;
		}
		// The terms fragment reports back to targetFragment with request code 0; the two flags
		// tell it which views are visible.
		currentFragment = SHDRPremiumTermsAndConditionFragment.newInstance(isDetailViewVisible, isChoosePartyViewVisible);
		currentFragment.setTargetFragment(targetFragment, 0);
		navigateToCurrentFragmentWithAnimations();
	}

	@Override
	public void linkTicket(Fragment previousFragment, FastPassPartyMemberModel linkTicketModel) {
		// do nothing for now
	}

	@Override
	protected FastPassSession createFastPassSession() {
		return new SHDRFastPassSession();
	}

	@Override
	public void forwardToAppUpgrade() {
		Utils.forwardToAppUpgrade(this, acpUtils.getForceUpgradeUrl());
	}

	@Override
	public void onAppStoreOpened() {
		// do nothing for now
	}

	@Override
	public void onBrowserOpened() {
		// do nothing for now
	}

	/**
	 * Pushes currentFragment with the snowball forward animation; callers set currentFragment
	 * first.
	 */
	private void navigateToCurrentFragmentWithAnimations() {
		navigator.to(currentFragment).withAnimations(snowballNextFlowAnimation).navigate();
	}

	/**
	 * Used for detail screens; with noPush true the new fragment is navigated with the noPush
	 * option instead of the default push.
	 */
	private void navigateToCurrentFragment(boolean noPush) {
		FragmentNavigationEntry.Builder builder = navigator.to(currentFragment);

		if (noPush) {
			builder.noPush();
		}
		builder.navigate();
	}

	/**
	 * Returns to the experience list. When the sliding panel is collapsed it is expanded first and
	 * navigation is delayed 200 ms on the pull-down image, so the fragment change happens after
	 * the panel starts opening.
	 */
	public void resetFlow() {
		currentFragment = new SHDRPremiumSelectExperienceFragment();

		if (!isSlidingUpPanelExpanded()) {
			onPullDownBarClick();
			pullDownImage.postOnAnimationDelayed(new Runnable() {
				@Override
				public void run() {
					navigateToCurrentFragmentWithAnimations();
				}
			}, 200);
		} else {
			navigateToCurrentFragmentWithAnimations();
		}
	}

	/**
	 * The fragment is removed in one transaction and the back stack is then popped; commit is
	 * asynchronous, so both changes apply later on the main thread.
	 */
	private void removeFragmentFromBackStack(Fragment currentFragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(currentFragment);
		transaction.commit();
		fragmentManager.popBackStack();
	}

	@Override
	public void removeCurrentFragmentFromBackStack() {
		// Looks up the visible fragment instead of trusting the field, so the fragment actually
		// shown is the one removed.
		currentFragment = getCurrentFragment();
		removeFragmentFromBackStack(currentFragment);
	}

	public void callPayment(SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo redirectInfo,
								PaymentType paymentType) {
		// Null inputs fail fast with a NullPointerException carrying these messages, before any
		// navigation.
		Preconditions.checkNotNull(redirectInfo, "Premium redirect info cannot be null.");
		Preconditions.checkNotNull(paymentType, "type cannot be null.");
		Preconditions.checkNotNull(paymentType.getClass(), "type class cannot be null.");

		// Web payment types get a web session converted from the redirect info; other types get
		// the redirect params' response text as the JWT for the native payment entry.
		if (PaymentUtil.isWebPaymentType(paymentType)) {
			final WebPaymentSession webPaymentSession = SHDRPremiumUtils.INSTANCE.convertToWebPaymentSession(redirectInfo);
			IntentNavigationEntry webPaymentNavigationEntry =
					((SHDRPremiumNavigationEntriesProvider) navigationEntriesProvider)
							.getWebPaymentNavigationEntry(webPaymentSession, paymentType);
			navigator.navigateTo(webPaymentNavigationEntry);
		} else {
			final String jwtToken = redirectInfo.getParams().getResponseText();
			IntentNavigationEntry navigationEntry = ((SHDRPremiumNavigationEntriesProvider)navigationEntriesProvider).
					getPaymentNavigationEntry(jwtToken, paymentType);
			navigator.navigateTo(navigationEntry);
		}
	}

	/**
	 * Like the web branch of callPayment, but for callers that already hold a WebPaymentSession.
	 */
	public void callWebPayment(final WebPaymentSession session, PaymentType type) {

		Preconditions.checkNotNull(session, "Premium webPaymentSession cannot be null.");
		Preconditions.checkNotNull(type, "type cannot be null.");
		Preconditions.checkNotNull(type.getClass(), "type class cannot be null.");

		IntentNavigationEntry webPaymentNavigationEntry =
				((SHDRPremiumNavigationEntriesProvider) navigationEntriesProvider)
						.getWebPaymentNavigationEntry(session, type);
		navigator.navigateTo(webPaymentNavigationEntry);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		monitor.stopMonitor();

		// Resets the stored "last_position" to -1 when the activity is destroyed.
		SharedPreferenceUtility.putInt(this, "last_position", -1);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected List<String> getEndOfFlowFragmentList() {
		// Only the select-experience fragment is listed as the end of the flow.
		return new ImmutableList.Builder<String>()
				.add(SHDRPremiumSelectExperienceFragment.class.getSimpleName())
				.build();
	}

	@Override
	public void onGotoUpdateFragment(boolean upgradeRequired, boolean isListEmpty) {
		// The upgrade screen replaces the current one with noPush; its layout comes from
		// getUpgradeViewHolder.
		UpgradeFragment fragment = UpgradeFragment.newInstance(acpUtils.getForceUpgradeUrl());
		UpgradeViewHolder viewHolder = getUpgradeViewHolder(upgradeRequired, isListEmpty);
		fragment.setViewHolder(viewHolder);
		navigator.to(fragment).noPush().navigate();
	}

	private UpgradeViewHolder getUpgradeViewHolder(boolean upgradeRequired, boolean isListEmpty) {

		UpgradeViewHolder viewHolder = new UpgradeViewHolder();
		viewHolder.upgradeLayoutView = LayoutInflater.from(this).inflate(R.layout.premium_select_experience_upgrade, null, false);
		TextView upgradeTextView = (TextView) viewHolder.upgradeLayoutView.findViewById(R.id.fp_upgrade_message);
		viewHolder.appStoreLayout = (FrameLayout) viewHolder.upgradeLayoutView.findViewById(R.id.btn_go_to_url);
		viewHolder.browserTextView = (TextView) viewHolder.upgradeLayoutView.findViewById(R.id.buy_tickets_message);

		// An empty list wins over upgradeRequired: it shows the no-availability message and hides
		// the store button. If neither flag is set the layout's own text and visibility stay; the
		// browser text is always hidden.
		if (isListEmpty) {
			upgradeTextView.setText(getString(R.string.premium_fp_empty_experiences_availability));
			viewHolder.appStoreLayout.setVisibility(View.GONE);
		} else if (upgradeRequired){
			upgradeTextView.setText(getString(R.string.premium_fp_experiences_update_app_tip));
			viewHolder.appStoreLayout.setVisibility(View.VISIBLE);
		}
		viewHolder.browserTextView.setVisibility(View.GONE);

		return viewHolder;
	}

	public void setShdrPremiumBundleListAndOffers(List<SHDRPremiumBundle> shdrPremiumBundleList, List<SHDRPremiumOffer> offers) {
		this.shdrPremiumBundleList = shdrPremiumBundleList;
		this.offers = offers;
	}

	public void setWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
		this.waitTimesEvent = waitTimesEvent;
	}

	/**
	 * Filters bundles by id case-insensitively against trimmed bundle values; an id containing "+"
	 * is matched against group tags, any other id against product type ids. For example "a+b"
	 * matches a group tag " A+B ". A null list or an empty id yields an empty mutable list;
	 * matches come back as a Guava ImmutableList.
	 */
	public List<SHDRPremiumBundle> getSelectBundle(final String typeId) {
		List<SHDRPremiumBundle> selectBundles;
		if (shdrPremiumBundleList == null || Strings.isNullOrEmpty(typeId)) {
			selectBundles = Lists.newArrayList();
		} else {
			if (typeId.contains("+")) {
				selectBundles = FluentIterable.from(shdrPremiumBundleList).filter(
						new Predicate<SHDRPremiumBundle>() {
							@Override
							public boolean apply(SHDRPremiumBundle bundle) {
								return (bundle != null && bundle.getGroupTag() != null && !Strings.isNullOrEmpty(typeId)
										&& typeId.equalsIgnoreCase(bundle.getGroupTag().trim()));
							}
						}
				).toList();
			} else {
				selectBundles = FluentIterable.from(shdrPremiumBundleList).filter(
						new Predicate<SHDRPremiumBundle>() {
							@Override
							public boolean apply(SHDRPremiumBundle bundle) {
								return (bundle != null && bundle.getProductTypeId()!= null && !Strings.isNullOrEmpty(typeId)
										&& typeId.equalsIgnoreCase(bundle.getProductTypeId().trim()));
							}
						}
				).toList();
			}
		}

		return selectBundles;
	}

	/**
	 * Same matching as getSelectBundle but over offers; a null or empty offer list yields an empty
	 * list. Unlike getSelectBundle, typeId is not null-checked before contains is called.
	 */
	public List<SHDRPremiumOffer> getSelectOffer(final String typeId) {
		List<SHDRPremiumOffer> selectOffers;
		if (CollectionsUtils.isNullOrEmpty(offers)) {
			selectOffers = Lists.newArrayList();
		} else {
			if (typeId.contains("+")) {
				selectOffers = FluentIterable.from(offers).filter(
						new Predicate<SHDRPremiumOffer>() {
							@Override
							public boolean apply(SHDRPremiumOffer offer) {
								return (offer != null && offer.getGroupTag() != null && !Strings.isNullOrEmpty(typeId)
										&& typeId.equalsIgnoreCase(offer.getGroupTag().trim()));
							}
						}
				).toList();
			} else {
				selectOffers = FluentIterable.from(offers).filter(
						new Predicate<SHDRPremiumOffer>() {
							@Override
							public boolean apply(SHDRPremiumOffer offer) {
								return (offer != null && offer.getProductTypeId() != null && !Strings.isNullOrEmpty(typeId)
										&& typeId.equalsIgnoreCase(offer.getProductTypeId().trim()));
							}
						}
				).toList();
			}
		}

		return selectOffers;
	}

	//If entered from a deep link, go to the matching DPA detail page
	public boolean navigateDPADetail() {
		// Acts only once wait times, bundles and a deep-link id are all present, and returns true
		// whenever it acts, even when it only shows the warning banner. Matching bundles win over
		// matching offers; when neither matches, the conflicts warning banner is shown.
		if (waitTimesEvent != null && shdrPremiumBundleList != null && !Strings.isNullOrEmpty(detailProductTypeId)) {
			List<SHDRPremiumBundle> premiumBundleList = getSelectBundle(detailProductTypeId);
			List<SHDRPremiumOffer> premiumOfferList = getSelectOffer(detailProductTypeId);
			if (!CollectionsUtils.isNullOrEmpty(premiumBundleList)) {
				navigateToBundleDetailFragment(premiumBundleList);
			} else  if (!CollectionsUtils.isNullOrEmpty(premiumOfferList)) {
				navigateToSingleDetailFragment(premiumOfferList);

			} else {
				Banner.from(getString(R.string.fp_error_banner_conflicts_message), this)
						.withTitle(getString(R.string.fp_error_banner_conflicts_header))
						.setBannerType(Banner.BannerType.WARNING)
						.cancelable()
						.setHierarchy(Banner.Hierarchy.SERVICE_ERROR)
						.withNetworkError()
						.show();
			}
			return true;
		}
		return false;
	}

	/**
	 * Splits the offers by type; if any bundle is present, only the bundles are shown and the
	 * single offers are dropped.
	 */
	private void navigateToDetailFragment(List<FastPassOffer> selectedOffers) {
		if (!CollectionsUtils.isNullOrEmpty(selectedOffers)) {
			List<SHDRPremiumBundle> bundles = Lists.newArrayList();
			List<SHDRPremiumOffer> offers = Lists.newArrayList();
			for (FastPassOffer offer : selectedOffers) {
				if (offer instanceof SHDRPremiumBundle) {
					bundles.add((SHDRPremiumBundle) offer);
				} else {
					offers.add((SHDRPremiumOffer)offer);
				}
			}
			if (!CollectionsUtils.isNullOrEmpty(bundles)) {
				navigateToBundleDetailFragment(bundles);
			} else {
				navigateToSingleDetailFragment(offers);
			}
		}
	}

	private void navigateToBundleDetailFragment(List<SHDRPremiumBundle> bundles) {
		if (bundles != null && bundles.size() > 0) {
			// Replaces instead of pushes only when leaving the experience list during a deep link;
			// for example a deep-link id with the list showing gives noPush, while a later tap
			// after navigateToPremiumList pushes normally.
			boolean isNoPush = (currentFragment instanceof SHDRPremiumSelectExperienceFragment) && detailProductTypeId != null;
			currentFragment = SHDRPremiumBundleDetailViewFragment.newInstance(bundles, waitTimesEvent);
			((SHDRPremiumBundleDetailViewFragment) currentFragment).setBundleDetailClickListener(bundleDetailClickListener);
			navigateToCurrentFragment(isNoPush);
			}
	}

	private void navigateToSingleDetailFragment( List<SHDRPremiumOffer> offers) {
		if (offers != null && offers.size() > 0) {
			boolean isNoPush = (currentFragment instanceof SHDRPremiumSelectExperienceFragment) && detailProductTypeId != null;
			// The wait time shown is the one for the first offer's facility db id, or null when no
			// wait times have been received.
			currentFragment = SHDRPremiumDetailViewFragment.newInstance(
					offers,
					waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(offers.get(0).getFacilityDbId()),
					acpUtils.getPremierAccessSetting());
			((SHDRPremiumDetailViewFragment) currentFragment).setBundleDetailClickListener(bundleDetailClickListener);
			navigateToCurrentFragment(isNoPush);
		}
	}

	@Override
	public void navigateToMapFragment(List<FinderItem> finderItem, String title) {
		// The map opens as a separate second-level activity, not as a fragment in this flow.
		Intent intent = PremiumDetailMapActivity.Companion.createIntent(SHDRPremiumLandingActivity.this, finderItem, title);
		navigationUtils.navigateToSecondLevelActivity(intent);
	}

	public void setBundleDetailViewModel(BundleDetailViewModel viewModel) {
		bundleDetailViewModel = viewModel;
	}

	private void sendHarmonyPREMIUMEntryTrackAction() {
		// Starts from the helper's default context and adds the premium link category before
		// tracking the Harmony entry.
		Map<String, String> contextData = analyticsHelper.getDefaultContext();
		contextData.put("link.category", "FPPremium");
		analyticsHelper.trackAction("HarmonyLuckyDraw", contextData);
	}

}
