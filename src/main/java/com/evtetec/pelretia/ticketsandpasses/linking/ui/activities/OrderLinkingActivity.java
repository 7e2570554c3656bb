/*
 * Runs the order-linking flow as a dialog-style activity. It reads order categories and a
 * scan-link flag from the launching intent, then builds a tab pager with one manual-entry fragment
 * per OrderLinkType. currentFragment receives fetch results from the event bus. showLinkOrderList
 * swaps in a list fragment, while currentLinkEntryFragment remembers the tab fragment so that back
 * restores it. A finished link, made directly or through the scan activity's result, returns
 * RESULT_OK with ENTITLEMENT_ID and finishes. Back and finish first give resumed
 * OnBackAndDismissListener fragments the chance to consume the event.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.setting.SystemSetting;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.support.adapter.TabViewPagerAdapter;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.support.util.AndroidVersionUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.views.TitleBarWithCloseButtonLayout;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDataModel;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingConfirmationManuallyEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingListFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingMobileManuallyEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnBackAndDismissListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.views.LinkingRoomTicketsToggleButton;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OrderLinkingActivity extends PullDownDismissActivity implements OnOrderLinkingListener,
	LinkingRoomTicketsToggleButton.ToggleButtonActionsListener {

	/**
	 * The declaration order of the constants sets the tab order, because orderLinkTypeList is
	 * built from values(). Each constant carries a string resource for its tab title and a label
	 * passed to trackTabAction when its tab is selected.
	 */
	public enum OrderLinkType implements Serializable {
		CONFIRMATION_NUMBER(R.string.shdr_link_order_by_confirmation_number, "ConfirmationNumber"),
		MOBILE_NUMBER(R.string.shdr_link_order_by_mobile_number, "PhoneNumber");

		private int title;
		private final String analyticsData;

		OrderLinkType(int title, String analyticsData) {
			this.title = title;
			this.analyticsData = analyticsData;
		}

		public int getTitle() {
			return title;
		}

		public String getAnalyticsData() {
			return analyticsData;
		}
	}

	/**
	 * Set by the inject call in onCreate, so it stays null until that call has run.
	 */
	@Inject
	protected LinkingConfiguration configuration;

	@Inject
	protected AuthenticationManager authenticationManager;

	private TabViewPagerAdapter pagerAdapter;
	private TitleBarWithCloseButtonLayout titleBar;

	private ViewPager viewPager;

	private OrderLinkType selectedTabType;

	/**
	 * Pager positions index this list, giving CONFIRMATION_NUMBER 0 and MOBILE_NUMBER 1.
	 * configureTabs adds fragments in the same order, so position i always matches
	 * orderLinkTypeList.get(i).
	 */
	private List<OrderLinkType> orderLinkTypeList = Arrays.asList(OrderLinkType.values());
	private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();

	/**
	 * This fragment receives fetch results and is either a tab entry fragment or the list fragment
	 * pushed by showLinkOrderList.
	 */
	private OrderLinkingBaseFragment currentFragment;
	/**
	 * Holds the tab fragment most recently made current, so back can return to it after the list
	 * fragment was shown.
	 */
	private OrderLinkingBaseFragment currentLinkEntryFragment;

	private ArrayList<OrderCategory> orderCategories;
	private boolean isShowScanByConfirmationLink;

	private SystemSetting mSetting;

	private final PermissionChecker permissionChecker = new DoubleChecker();
	protected NavigationUtils navigationUtils;
	protected SharedTransitionHelper sharedTransitionHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sharedTransitionHelper = new SharedTransitionHelper(this);
		super.onCreate(savedInstanceState);

		((EntitlementLinkingComponentProvider) getApplication()).getTicketsAndPassesLinkingComponent().inject(this);

		// This must run before setupViewPager, because configureTabs passes orderCategories and
		// the scan flag to the fragments it creates.
		getConfigurationBundle();
		setupViewPager(OrderLinkType.CONFIRMATION_NUMBER);
		// navigator is used here and comes from the superclass, so this line depends on
		// super.onCreate having run first.
		navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);

		mSetting = new SystemSetting(this);

		hideTopBar();
		titleBar = findViewById(R.id.titleBar);
		setFullWidthScreen();

		((LinearLayout) findViewById(R.id.grayAreaLayout)).setOnClickListener(view -> {
			trackAction("DismissLinkOrder");
			finish();
		});

	}

	private void getConfigurationBundle() {
		final Intent intent = getIntent();
		// When an extra is absent, its field keeps its default: orderCategories stays null and the
		// scan flag stays false, and the fragments receive those values.
		if (intent != null) {
			if (intent.hasExtra("orders_categories")) {
				orderCategories = (ArrayList<OrderCategory>) intent
					.getSerializableExtra("orders_categories");
			}
			if (intent.hasExtra("is_show_scan_by_confirmation_link")) {
				isShowScanByConfirmationLink = intent
					.getBooleanExtra("is_show_scan_by_confirmation_link", false);
			}
		}
	}

	private void setupViewPager(OrderLinkType selectedOrderLinkType) {
		selectedTabType = selectedOrderLinkType;

		final FrameLayout fragmentContainer = findViewById(R.id.fragment_container);
		final View view = getLayoutInflater().inflate(R.layout.activity_order_link, fragmentContainer, false);
		fragmentContainer.addView(view);

		viewPager = view.findViewById(R.id.viewPager);
		final TabLayout tabLayout = view.findViewById(R.id.tabLayout);
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
		configureTabs(pagerAdapter, tabLayout);

		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the page index back to its link type, for example position 1 gives
				// MOBILE_NUMBER, whose analytics label is "PhoneNumber".
				selectedTabType = orderLinkTypeList.get(position);
				currentFragment = (OrderLinkingBaseFragment) pagerAdapter.getItem(position);
				// Selecting a tab also resets the return target for back, so leaving the list
				// always lands on the last selected tab.
				currentLinkEntryFragment = currentFragment;

				if (currentFragment != null && currentFragment instanceof OrderLinkingBaseFragment) {
					currentFragment.trackTabAction(selectedTabType.getAnalyticsData());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

		// A null type falls back to CONFIRMATION_NUMBER, which maps to position 0. getTabPosition
		// also returns 0 for any type not in the list.
		final int position = getTabPosition(selectedOrderLinkType == null ? OrderLinkType.CONFIRMATION_NUMBER
			: selectedOrderLinkType);
		// currentFragment is set by hand here because setCurrentItem to the page already showing
		// may not fire onPageSelected, which would leave events without a receiver.
		currentFragment = (OrderLinkingBaseFragment) pagerAdapter.getItem(position);
		currentLinkEntryFragment = currentFragment;
		viewPager.setCurrentItem(position);
		// Links the tab strip to the pager only after the adapter and starting item are set, so
		// the tab titles come from the adapter's entries.
		tabLayout.setupWithViewPager(viewPager);
	}

	private void configureTabs(TabViewPagerAdapter adapter, TabLayout tabLayout) {
		for (final OrderLinkType orderLinkType : orderLinkTypeList) {
			final String title = getString(orderLinkType.getTitle());
			OrderLinkingBaseFragment fragment;
			// Only the confirmation-number fragment receives the scan flag. The mobile fragment is
			// built from the categories alone.
			switch (orderLinkType) {
			case MOBILE_NUMBER:
				fragment = OrderLinkingMobileManuallyEntryFragment.newInstance(orderCategories);
				break;
			case CONFIRMATION_NUMBER:
				fragment = OrderLinkingConfirmationManuallyEntryFragment.newInstance(orderCategories,
					isShowScanByConfirmationLink);
				break;
			default:
				fragment = OrderLinkingMobileManuallyEntryFragment.newInstance(orderCategories);
				break;
			}
			adapter.add(fragment, title);
		}
		// The tab strip is hidden with zero or one page. With the two current constants it shows
		// two tabs.
		tabLayout.setVisibility(pagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
	}

	private int getTabPosition(OrderLinkType orderLinkType) {
		for (int i = 0; i < orderLinkTypeList.size(); i++) {
			if (orderLinkType == orderLinkTypeList.get(i)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void setConfirmationAvailable(boolean value) {
		super.setConfirmationAvailable(value);
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleBar.setTitle(R.string.shdr_link_order_title);
		// The title and close listener are set again on every resume. Closing is tracked as
		// "CloseLinkOrder" and goes through the overridden finish.
		titleBar.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackAction("CloseLinkOrder");
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 202 is the request code used when launching the scan activity
		if (requestCode == 202 && data != null && data.hasExtra("ENTITLEMENT_ID")) {
			// Like setLinkComplete, this returns RESULT_OK with the entitlement id attached.
			setResult(Activity.RESULT_OK, new Intent().putExtra("ENTITLEMENT_ID", data.getStringExtra("ENTITLEMENT_ID")));
			finish();
		}
	}

	@Override
	public void finish() {
		// If a resumed listener fragment consumes the dismiss, the activity stays open. Otherwise
		// it finishes, and on Lollipop and above it plays a pull-down exit animation.
		if (!isFragmentDimissKeyHandled()) {
			super.finish();
			if (AndroidVersionUtil.isLollipopOrAbove())
				overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
		}
	}

	@Override
	public void startActivity(Intent launchIntent) {
		// A missing target activity is logged instead of crashing. Other exceptions still
		// propagate.
		try {
			super.startActivity(launchIntent);
		} catch (ActivityNotFoundException exception) {
			DLog.e("Unexpected Error: %s", exception.getMessage());
		}
	}

	@Subscribe
	public void onFetchLinkOrderDataEvent(LinkManager.LinkOrderDataEvent event) {
		// Results go to whichever fragment is current, so after showLinkOrderList the list
		// fragment handles them.
		if (event.isSuccess()) {
			currentFragment.handleFetchOrdersSuccess(event);
		} else {
			currentFragment.handleFetchOrdersFail(event);
		}
	}

	@Override
	public void onBackPressed() {
		// currentFragment is switched back to the entry fragment before the fragments are asked.
		// This happens even when a fragment then consumes the back press.
		if (currentFragment instanceof OrderLinkingListFragment) {
			currentFragment = currentLinkEntryFragment;
		}

		if (!isFragmentBackKeyHandled()) {
			// Only unconsumed back presses are tracked and passed to the superclass.
			trackAction("Back");
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(this);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_tickets_and_passes_link_dialog;
	}

	@Override
	public void onToggleButtonLeftSelected() {

	}

	@Override
	public void onToggleButtonRightSelected() {

	}

	@Override
	public void onLinkComplete(String entitlementId) {
		// finish still runs when the id is empty. In that case the activity closes with whatever
		// result was set earlier, which is RESULT_CANCELED by Android default.
		setLinkComplete(entitlementId);
		finish();
	}

	@Override
	public void showLinkOrderList(OrdersResponse ordersResponse, LinkOrderDataModel orderDataModel,
		ArrayList<OrderCategory> orderCategories) {
		// currentLinkEntryFragment is left unchanged, so onBackPressed can restore the tab
		// fragment later.
		currentFragment = OrderLinkingListFragment.newInstance(ordersResponse, orderDataModel, orderCategories);
		navigator.to(currentFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
	}

	@Override
	public void showScanActivity() {
		dismissKeyboard();
		final IntentNavigationEntry entitlementNavigationEntry = configuration
			.getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType.Entitlement);
		// Request code 202 must match the check in onActivityResult, which turns the returned
		// ENTITLEMENT_ID into this activity's result.
		navigator.to(entitlementNavigationEntry.getTarget())
			.withRequestCode(202)
			.navigate();
	}

	private void dismissKeyboard() {
		// When no view has focus there is no window token to use, and the keyboard is left alone.
		if (getCurrentFocus() != null) {
			final InputMethodManager inputMethodManager = (InputMethodManager)
				getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		}
	}

	public void setLinkComplete(String entitlementId) {
		// A null or empty id sets no result, so the previous result stays in place.
		if (!TextUtils.isEmpty(entitlementId)) {
			final Intent intent = new Intent();
			intent.putExtra("ENTITLEMENT_ID", entitlementId);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	/**
	 * Every resumed listener is asked, and true is returned if any one of them handled the event.
	 * With no such fragment the result is false.
	 */
	private final boolean isFragmentBackKeyHandled() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		boolean onBackPressed = false;
		final List<Fragment> fragmentlist = fragmentManager.getFragments();
		if (fragmentlist != null) {
			for (final Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof OnBackAndDismissListener && fragment.isResumed()) {
					onBackPressed |= ((OnBackAndDismissListener) fragment).onBackPressed();
				}
			}
		}

		return onBackPressed;
	}

	/**
	 * Uses the same onBackPressed hook as the back key, so a resumed listener fragment that
	 * consumes back also blocks finish.
	 */
	private final boolean isFragmentDimissKeyHandled() {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		boolean onBackPressed = false;
		final List<Fragment> fragmentlist = fragmentManager.getFragments();
		if (fragmentlist != null) {
			for (final Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof OnBackAndDismissListener && fragment.isResumed()) {
					onBackPressed |= ((OnBackAndDismissListener) fragment).onBackPressed();
				}
			}
		}

		return onBackPressed;
	}

	public void trackAction(String action) {
		// The default context map must be mutable, because put adds "link.category" to it before
		// the action is sent.
		final Map<String, String> contextMap = analyticsHelper.getDefaultContext();
		contextMap.put("link.category", "LinkOrder");
		analyticsHelper.trackAction(action, contextMap);
	}

	private void setFullWidthScreen() {
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Only the window width is changed, to the full display width, and the height keeps its
		// layout value.
		layoutParams.width = display.getWidth();
		getWindow().setAttributes(layoutParams);
	}

}
