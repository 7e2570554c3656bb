/*
 * Hosts the order-linking party step inside a swipe-to-dismiss panel with a confirm view. It reads
 * the dismiss target, the link type and, for DCS links, three product strings from the launch
 * intent or from saved state, then shows the party fragment built from them. The fragment calls
 * back through the listener methods to open the link-more screen, a hybrid select-date page, the
 * descriptions page or ticket sales, all through the inherited navigator. Back presses are first
 * offered to resumed fragments that listen for them. The dismiss entry is where both the pull-down
 * bar and the "yes, cancel" action lead.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.swipe.SwipeToDismissWithConfirmPanelActivity;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDataModel;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingPanelBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingPartyDescriptionFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingPartyFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnBackAndDismissListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingPartyListener;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.OrderLinkingUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyDescriptionsMap;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This activity handles On Order Linking flow steps
 */
public class OrderLinkingPartyActivity extends SwipeToDismissWithConfirmPanelActivity implements
		OrderLinkingPartyFragment.OrderLinkingPartyAction, OnOrderLinkingListener,
		OnOrderLinkingPartyListener {

	/**
	 * Filled by the linking component in onCreate; it supplies every navigation entry and URL this
	 * screen opens, so it must be set before any listener method runs.
	 */
	@Inject
	LinkingConfiguration linkingConfiguration;

	@Inject
	AuthenticationManager authenticationManager;

	@Inject
	Time time;

	protected NavigationUtils navigationUtils;

	protected SharedTransitionHelper sharedTransitionHelper;

	/**
	 * Target for the pull-down bar and the "yes, cancel" action; it stays null when the intent
	 * lacks it, and those actions then navigate nowhere.
	 */
	private NavigationEntry dismissNavigationEntry;

	/**
	 * Set in onCreate, either to a new party fragment or to the last fragment the fragment manager
	 * restored.
	 */
	private OrderLinkingPanelBaseFragment fragment;

	/**
	 * Decides which party-fragment factory onCreate uses and whether onSaveInstanceState keeps the
	 * three product strings.
	 */
	private LinkType linkType;

	/**
	 * The fixed categories, annual pass and theme park, handed to every new party fragment.
	 */
	private ArrayList<OrderCategory> orderCategories = Lists
			.newArrayList(OrderCategory.ANNUALPASS, OrderCategory.THEMEPARK);

	/**
	 * These three are read, saved and passed to the fragment only for DCS links; otherwise they
	 * stay null.
	 */
	private String productTypeId;
	private String name;
	private String productPackageId;

	/**
	 * Looked up again on each setTitle call and null before the first one.
	 */
	private SnowballHeader snowballHeader;

	/**
	 * Creates the intent to send the parameters needed to navigate to OrderLinkingPartyActivity
	 *
	 * @param context
	 * @param dismissNavigationEntry
	 * @param linkType
	 * @return the intent
	 */
	public static Intent createIntent(Context context, NavigationEntry dismissNavigationEntry,
									  LinkType linkType) {
		Intent intent = new Intent(context, OrderLinkingPartyActivity.class);
		// getConfigurationBundle and the saved-state methods use these same keys, so a key changed
		// here must change there too.
		intent.putExtra("hybrid_dismiss_navigation_key", dismissNavigationEntry);
		intent.putExtra("link_type", linkType);

		return intent;
	}

	/**
	 * Creates the intent to send the parameters needed to navigate to OrderLinkingPartyActivity
	 * Added productTypeId, name, and productPackageId parameter for DCS flow
	 *
	 * @param context
	 * @param dismissNavigationEntry
	 * @param linkType
	 * @param productTypeId
	 * @param name
	 * @param productPackageId
	 * @return the intent
	 */
	public static Intent createIntent(Context context, NavigationEntry dismissNavigationEntry,
									  LinkType linkType, String productTypeId, String name, String productPackageId) {

		// Builds on the base intent so the two shared extras are identical, then adds the DCS
		// strings under their own keys.
		Intent intent = createIntent(context, dismissNavigationEntry, linkType);
		intent.putExtra("productTypeId", productTypeId);
		intent.putExtra("name", name);
		intent.putExtra("productPackageId", productPackageId);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so it already exists when the superclass's creation steps
		// run.
		sharedTransitionHelper = new SharedTransitionHelper(this);
		super.onCreate(savedInstanceState);
		((EntitlementLinkingComponentProvider) getApplication()).getTicketsAndPassesLinkingComponent().inject(this);

		// Must run after injection and before the fragment choice, because linkType decides which
		// factory is used.
		getConfigurationBundle(savedInstanceState);
		navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);

		// A first launch builds a fresh fragment. A restart instead reuses what the fragment
		// manager restored, taking the last fragment in its list and expecting a panel fragment.
		if (savedInstanceState == null) {
			if (OrderLinkingUtils.isDCS(linkType)) {
				fragment = OrderLinkingPartyFragment.newInstance(orderCategories, linkType, productTypeId, name, productPackageId);
			} else {
				fragment = OrderLinkingPartyFragment.newInstance(orderCategories, linkType);
			}
		} else {
			List<Fragment> visibleFragments = getSupportFragmentManager().getFragments();
			fragment = (OrderLinkingPanelBaseFragment) visibleFragments.get(visibleFragments.size() -1);
		}

		// A restored fragment is already added, so only a new one is navigated to; this keeps the
		// fragment from being added a second time.
		if (!fragment.isAdded()) {
			navigator.to(fragment).noPush().navigate();
		}

	}

	/**
	 * Reads the launch parameters from the intent or, on restart, from the saved state
	 *
	 * @param savedInstanceState
	 */
	private void getConfigurationBundle(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {

				// Each extra is read only when present, so a missing one leaves its field null;
				// getExtras() is non-null here because hasExtra already found a key.
				if (intent.hasExtra("hybrid_dismiss_navigation_key")) {
					dismissNavigationEntry = intent.getExtras().getParcelable("hybrid_dismiss_navigation_key");
				}

				if (intent.hasExtra("link_type")) {
					linkType = (LinkType) intent.getSerializableExtra("link_type");
				}

				if (intent.hasExtra("productTypeId")) {
					productTypeId = intent.getExtras().getString("productTypeId");
				}

				if (intent.hasExtra("name")) {
					name = intent.getExtras().getString("name");
				}

				if (intent.hasExtra("productPackageId")) {
					productPackageId = intent.getExtras().getString("productPackageId");
				}
			}
		} else {
			//Activity is restarted: get params from bundle
			dismissNavigationEntry = savedInstanceState.getParcelable("hybrid_dismiss_navigation_key");
			// On restart the two shared values are read without a key check, while the DCS strings
			// exist only if onSaveInstanceState saw a DCS link type.
			linkType = (LinkType) savedInstanceState.getSerializable("link_type");

			if (savedInstanceState.containsKey("productTypeId")) {
				productTypeId = savedInstanceState.getString("productTypeId");
			}

			if (savedInstanceState.containsKey("name")) {
				name = savedInstanceState.getString("name");
			}

			if (savedInstanceState.containsKey("productPackageId")) {
				productPackageId = savedInstanceState.getString("productPackageId");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("hybrid_dismiss_navigation_key", dismissNavigationEntry);
		outState.putSerializable("link_type", linkType);

		// The product strings are saved only for DCS links, which is why every read side checks
		// containsKey first.
		if (OrderLinkingUtils.isDCS(linkType)) {
			outState.putString("productTypeId", productTypeId);
			outState.putString("name", name);
			outState.putString("productPackageId", productPackageId);
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate and sets the same fields again from the same bundle that
		// getConfigurationBundle already read.
		dismissNavigationEntry = savedInstanceState.getParcelable("hybrid_dismiss_navigation_key");
		linkType = (LinkType) savedInstanceState.getSerializable("link_type");

		if (savedInstanceState.containsKey("productTypeId")) {
			productTypeId = savedInstanceState.getString("productTypeId");
		}

		if (savedInstanceState.containsKey("name")) {
			name = savedInstanceState.getString("name");
		}

		if (savedInstanceState.containsKey("productPackageId")) {
			productPackageId = savedInstanceState.getString("productPackageId");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Results reach the party fragment only while it fills the container, such as the one for
		// request code 202 from goToLinkMore; while the descriptions page is shown they are not
		// forwarded.
		Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

		if (currentFragment instanceof OrderLinkingPartyFragment) {
			((OrderLinkingPartyFragment) currentFragment).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Makes sure that Confirm view is not displayed on top of other froms of this app
		disableConfirmPanel();
	}

	@Override
	protected void onPullDownBarClick() {
		// Tracks the dismiss and goes to the dismiss entry, if there is one, before the superclass
		// handles the bar click.
		trackDismiss();
		navigateToDismissNavigation();
		super.onPullDownBarClick();
	}

	@Override
	public void onBackPressed() {
		// Example: on the descriptions page with the panel expanded, a back press that no fragment
		// consumes is tracked and pops that page at once. With the panel not expanded, the press
		// goes straight to the superclass, untracked and without asking fragments.
		final Fragment fragment = getCurrentFragment();
		if (fragment instanceof OrderLinkingPartyDescriptionFragment) { // in this case the order number description fragment is show
			if (!isSlidingUpPanelExpanded()) { // if panel is not expanded still handle the back as usual
				super.onBackPressed();
			} else {
				if (!isFragmentBackKeyHandled()) {
					trackAction("Back");
					getSupportFragmentManager().popBackStackImmediate();
				}
			}
		} else {
			// On any other page, fragments get the first chance, and only an unhandled back is
			// tracked and passed on.
			if (!isFragmentBackKeyHandled()) {
				trackAction("Back");
				super.onBackPressed();
			}
		}
	}

	/**
	 * Returns the actual fragment that is being show
	 *
	 * @return the fragment
	 */
	private Fragment getCurrentFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		return fragmentManager.findFragmentById(R.id.fragment_container);
	}

	/**
	 * Notify to the fragment that the back key has been clicked
	 *
	 * @return true if the back key has been handled by the fragment, false otherwise.
	 */
	private final boolean isFragmentBackKeyHandled() {
		boolean isBackKeyHandled = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		final List<Fragment> fragments = fragmentManager.getFragments();
		// Every resumed OnBackAndDismissListener is called, even after an earlier one returned
		// true. True is returned if any one of them handled the event.
		if (fragments != null) {
			for (Fragment fragment : fragmentManager.getFragments()) {
				// Only resumed fragments are asked, so fragments that are held but not resumed are
				// skipped.
				if (fragment instanceof OnBackAndDismissListener && fragment.isResumed()) {
					isBackKeyHandled |= ((OnBackAndDismissListener) fragment).onBackPressed();
				}
			}
		}
		return isBackKeyHandled;
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
	}

	@Override
	public void goToLinkMore() {
		// Opens the Order_EPEP linking target from configuration for a result; code 202 comes back
		// through onActivityResult.
		IntentNavigationEntry earlyAccessOrderIntentNavigation =
				linkingConfiguration.getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Order_EPEP);
		navigator.to(earlyAccessOrderIntentNavigation.getTarget())
				.withRequestCode(202)
				.navigate();
	}

	@Override
	public void goToHybridSelectDatePage(String getHeaderData, String cookie, LinkType linkType) {
		// Picks the DCS or early-entry select-date URL from the link type passed in, not from the
		// field.
		boolean isDCS = OrderLinkingUtils.isDCS(linkType);
		IntentNavigationEntry hybridNavigationEntry = linkingConfiguration.getHybridWebViewNavigationEntry(isDCS ?
				linkingConfiguration.getDisneyConciergeServiceOrderLinkingSelectVisitDateUrl() :
				linkingConfiguration.getEarlyEntryOrderLinkingSelectVisitDateUrl());

		Intent intent = hybridNavigationEntry.getTarget();
		// The hybrid page receives the header data, the cookie, this screen's dismiss entry and
		// the finish-on-pull-down flag.
		intent.putExtra("hybrid_get_header_data_key", getHeaderData);
		intent.putExtra("hybrid_dismiss_navigation_key", dismissNavigationEntry);
		intent.putExtra("hybrid_cookie", cookie);
		intent.putExtra("hybrid_finish_when_click_pull_down", true);
		navigator.navigateTo(new IntentNavigationEntry.Builder(intent).
				withAnimations(new SlideInOutFromRightAnimation()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).build());
	}

	@Override
	public void goToDescriptionsPage(OrderPartyDescriptionsMap orderNumberDescriptionMap) {
		// While this fragment is current, onBackPressed treats back specially and onActivityResult
		// stops forwarding results.
		navigator.to(OrderLinkingPartyDescriptionFragment.newInstance(orderNumberDescriptionMap))
				.withAnimations(new SlideInOutFromRightAnimation()).navigate();
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		// Each call looks the header up, makes it visible, sets the text and adds a back arrow
		// that routes to onBackPressed.
		snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
		snowballHeader.setVisibility(View.VISIBLE);
		snowballHeader.setHeaderTitle(getString(titleId));
		addBackKeyView();
	}

	@Override
	public void onYesCancel() {
		trackAction("YesCancel");
		// Without a dismiss entry the action is only tracked.
		if (null != dismissNavigationEntry) {
			navigator.navigateTo(dismissNavigationEntry);
		}
	}

	@Override
	public void onNoReturn() {
		trackAction("NoGoBack");
	}

	public void trackAction(String linkAction) {
		// Every action from this screen carries the EPEP link category on top of the default
		// analytics context.
		Map<String, String> ctx = analyticsHelper.getDefaultContext();
		ctx.put("link.category", "EPEP");
		analyticsHelper.trackAction(linkAction, ctx);
	}

	@Override
	public void showLinkOrderList(final OrdersResponse entitlements, final LinkOrderDataModel linkOrderDataModel,
			final ArrayList<OrderCategory> orderCategories) {
		//not required for this activity
	}

	@Override
	public void showScanActivity() {
		//not required for this activity
	}

	@Override
	public void gotoBuyTickets() {
		// Opens ticket sales from configuration without adding any extras.
		IntentNavigationEntry intentNavigationEntry = linkingConfiguration.getTicketSalesNavigationEntry();
		navigator.navigateTo(intentNavigationEntry);
	}

	@Override
	public void onLinkComplete(String parksName) {
		//no-op
	}

	/**
	 * Add the back arrow icon to the header
	 */
	private void addBackKeyView() {
		// Inflated with the header as parent for layout params but not attached, then added as the
		// header's left view.
		final View backView = LayoutInflater.from(this).inflate(R.layout.back_key_with_left_arrow, snowballHeader, false);
		snowballHeader.addLeftView(backView);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void navigateToDismissNavigation() {
		// A null dismiss entry makes this a no-op, as in onYesCancel.
		if (null != dismissNavigationEntry) {
			navigator.navigateTo(dismissNavigationEntry);
		}
	}

}
