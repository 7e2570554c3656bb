/*
 * Shows park hours as tabs built from ParkHoursConfig, with an optional location filter panel for
 * the today tab. onCreate loads the config first, then wires the toolbar, the filter and the
 * pager. The filter must come before the pager because selecting the first tab already shows or
 * hides the filter button. The button slides in only on the ParkInfoTodayFragment tab, and tapping
 * it opens or closes a FinderFilterFragment through FinderFilterAnimation. An applied filter is
 * stored, passed to the today fragment and saved across recreation. A successful facility lookup
 * event opens FinderDetailsActivity, and deep-link launches close with a pull-down transition.
 */
package com.evtetec.pelretia.facilityui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursConfig;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.navigation.ParkHoursNavigationEntries;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.adapter.TabViewPagerAdapter;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ParkHoursActivity extends BaseActivity implements ParkHoursFragment.ParkHoursActions, FinderFilterFragment.FilterActionsListener {

	@Inject
	protected ParkHoursNavigationEntries navigationEntries;
	@Inject
	protected FacilityConfig facilityConfig;

	private ParkHoursConfig parkHoursConfig;
	private FacilityUIComponent facilityUiComponent;

	private FinderFilterAnimation filterAnimation;
	private TextView filterToggleView;
	private FinderFilterFragment filterFragment;
	private View filterDismissLayout;
	private FacilityFilter filter;
	private TabViewPagerAdapter pagerAdapter;

	/**
	 * isFilterMode is true while the panel is open or opening; isFilterButtonVisible tracks
	 * whether the button is slid into view; controlsAnimationRunning blocks button slides while
	 * one runs and is cleared by the listener set in setupFilter.
	 */
	private boolean isFilterMode;
	private boolean isFilterButtonVisible;
	private boolean showTimesGuideFilter;
	private boolean isFromDeepLink;

	private boolean controlsAnimationRunning;
	private int selectedTab;
	private int finishEnterAnimation = R.anim.slide_in_from_left;
	private int finishExitAnimation = R.anim.slide_out_to_right;

	public static Intent createIntent(Context context, ParkHoursConfig.ParkHourTabType tabPageName) {
		Intent intent = new Intent(context, ParkHoursActivity.class);
		intent.putExtra("landPage", tabPageName);
		return intent;
	}

	public static Intent createIntent(Context context, ParkHoursConfig.ParkHourTabType tabPageName, boolean isFromDeepLink) {
		Intent intent = new Intent(context, ParkHoursActivity.class);
		intent.putExtra("landPage", tabPageName);
		intent.putExtra("isFromDeepLink", isFromDeepLink);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabs);
		facilityUiComponent = ((FacilityUIComponentProvider) getApplication()).getFacilityUiComponent();
		parkHoursConfig = facilityUiComponent.getFacilityConfig().getParkHoursConfig();
		setupToolbar();
		setupFilter(savedInstanceState);
		// Null when the intent has no extras or no landPage entry.
		ParkHoursConfig.ParkHourTabType tabToOpen = getIntent().getExtras() != null ? (ParkHoursConfig.ParkHourTabType) getIntent().getExtras().getSerializable("landPage") : null;
		setupViewpager(tabToOpen);
		isFromDeepLink = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromDeepLink", false);
		if (isFromDeepLink) {
			setFinishSlideDownAnimation();
		}
	}

	private void setupViewpager(ParkHoursConfig.ParkHourTabType tabToOpen) {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());

		configureParkHoursTabs(pagerAdapter, tabLayout);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				selectedTab = position;
				toggleFilterIcon(position);
				trackAnalyticsPage(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Defaults to the park hours tab when no tab was requested
		final ParkHoursConfig.ParkHourTabType parkHourTabToGoTo = tabToOpen == null ? ParkHoursConfig.ParkHourTabType.PARK_HOURS_TAB : tabToOpen;
		// Index in the config list, 0 when the type is not listed; it matches the pager position
		// because pages are added in config order.
		int tabPosition = getTabPosition(parkHourTabToGoTo);
		viewPager.setCurrentItem(tabPosition);

		// ViewPager calls onPageSelected only when the current item changes, and the pager already
		// sits at 0, so the first tab's filter icon and analytics are run here by hand.
		if (tabPosition == 0) {
			toggleFilterIcon(tabPosition);
			trackAnalyticsPage(tabPosition);
		}

		tabLayout.setupWithViewPager(viewPager);
		AccessibilityUtil.setTabsSuffix(tabLayout);
	}

	/**
	 * Skipped while a button slide runs or when the filter is disabled; the latter also guarantees
	 * filterAnimation and its button animator exist. On the today tab the button is shown and slid
	 * into view; leaving it slides the button down; on other tabs, once it is already away, it is
	 * simply hidden.
	 */
	private void toggleFilterIcon(int position) {
		if (!controlsAnimationRunning && showTimesGuideFilter) {
			if (pagerAdapter.getItem(position) instanceof ParkInfoTodayFragment) {
				filterToggleView.setVisibility(View.VISIBLE);
				controlsAnimationRunning = true;
				filterAnimation.getSlideDownButtons().reverse();
				isFilterButtonVisible = true;
			} else if (isFilterButtonVisible) {
				controlsAnimationRunning = true;
				filterAnimation.getSlideDownButtons().start();
				isFilterButtonVisible = false;
			} else {
				filterToggleView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only tabs implementing ParkHoursAnalyticsPage are tracked, by page name and class simple
	 * name.
	 */
	private void trackAnalyticsPage(int position) {
		if (pagerAdapter.getItem(position) instanceof ParkHoursAnalyticsPage) {
			ParkHoursAnalyticsPage trackingPage = (ParkHoursAnalyticsPage) pagerAdapter.getItem(position);
			analyticsHelper.trackStateWithSTEM(trackingPage.getPageName(), trackingPage.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
		}
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		toolbarTitle.setText(R.string.park_hours_and_calendar);
		toolbarTitle.setTextAppearance(this, R.style.Avenir_Black_H2_D_Bold_ExtraBold);
		toolbarTitle.setTypeface(DisneyFonts.getAvenirHeavyTypeface(this), Typeface.BOLD);
		setSupportActionBar(toolbar);
	}

	@Override
	public void finish() {
		// The transition is set right after super.finish() so it applies to this exit: a slide
		// right by default, a pull-down after a deep link.
		super.finish();
		overridePendingTransition(finishEnterAnimation, finishExitAnimation);
	}

	@Override
	public void onParkAdmissionClick() {
		final ParkHoursNavigationEntries parkHoursNavigationEntries = parkHoursConfig.getParkHoursNavigationEntries();
		navigator.to(SecondLevelActivity.newIntent(this, parkHoursNavigationEntries.getEarlyAdmissionOptionsNavigationEntry(),
				getString(R.string.accessibility_early_admission_title))).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Subscribe
	public void onFinderItemRetrived(FacilityUIManager.FindFacilityByIdEvent event) {
		if (event.isSuccess()) {
			final FinderItem finderItem = event.getPayload();
			navigator.to(FinderDetailsActivity.createIntentForFacility(ParkHoursActivity.this, finderItem)).
					withAnimations(new SlidingUpAnimation()).navigate();
		}
	}

	private void configureParkHoursTabs(TabViewPagerAdapter pagerAdapter, TabLayout tabLayout) {
		// Pages follow the config's order, and a type with no case adds no page; with one page or
		// none the tab strip is hidden.
		for(ParkHoursConfig.ParkHourTabType parkHourTabType : parkHoursConfig.getParkHoursTabs()) {
			switch(parkHourTabType) {
				case BLOCKOUT_TAB: pagerAdapter.add(new BlockoutCalendarFragment(), getString(R.string.annual_passholders_tab)); break;
				case PARK_HOURS_TAB: pagerAdapter.add(new ParkHoursFragment(), getString(R.string.park_hours_tab)); break;
				case TODAY_TAB: pagerAdapter.add(new ParkInfoTodayFragment(), getString(R.string.today_tab)); break;
			}
		}

		if (pagerAdapter.getCount() <= 1) {
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

	private int getTabPosition(ParkHoursConfig.ParkHourTabType tabType) {
		for(int i = 0; i < parkHoursConfig.getParkHoursTabs().size(); i++) {
			if (tabType == parkHoursConfig.getParkHoursTabs().get(i)) {
				return i;
			}
		}
		return 0;
	}

	private void setupFilter(Bundle savedInstanceState) {
		// Enabled only when the config lists at least one location filter item; otherwise setup
		// stops here and filterAnimation stays null.
		showTimesGuideFilter = parkHoursConfig.getLocationFilterItems() != null && !parkHoursConfig.getLocationFilterItems().isEmpty();
		filterToggleView = (TextView) findViewById(R.id.img_filter);
		filterToggleView.setVisibility(showTimesGuideFilter ? View.VISIBLE : View.GONE);

		if (!showTimesGuideFilter) {
			return;
		}

		filterDismissLayout = findViewById(R.id.filter_dismiss_layout);

		// The filter button doubles as the buttons container, so its slide is the animator
		// toggleFilterIcon drives.
		filterAnimation = new FinderFilterAnimation.Builder(findViewById(R.id.filter_content), findViewById(R.id.header_container), filterDismissLayout)
				.withToggleButtonsContainerView(filterToggleView).build();

		// Fires on both start() and reverse() ends, releasing the guard in toggleFilterIcon.
		filterAnimation.getSlideDownButtons().addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				controlsAnimationRunning = false;
			}
		});

		// The restored fragment is hidden because isFilterMode starts false in the new instance,
		// so the panel is closed.
		if (savedInstanceState != null) {
			filterFragment = (FinderFilterFragment) getSupportFragmentManager().getFragment(savedInstanceState, FinderFilterFragment.class.getName());
			if (filterFragment != null) {
				getSupportFragmentManager().beginTransaction().hide(filterFragment).commit();
			}
		}

		filterToggleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				toggleFilterFragment();
			}
		});

		filterDismissLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Tapping outside the panel commits the chosen locations, then applies the filter,
				// which also closes the panel.
				filterFragment.setSelectedLocations();
				onShouldDismissFilter();
			}
		});
	}

	private void toggleFilterFragment(){
		if (filterAnimation.isAnimationRunning()) {
			return;
		}
		filterAnimation.setAnimationRunning(true);

		// The content is pushed down by 74.9% of the tab container height, e.g. 1000 px gives 749
		// px, and the dismiss layout is placed at the same offset.
		final float height = findViewById(R.id.tab_container).getHeight() * .749f;
		filterDismissLayout.setTranslationY(height);
		if (isFilterMode) {
			filterAnimation.unreveal();
		} else {
			// Created and added on first open only; later opens show the same fragment.
			if (filterFragment == null) {
				filterFragment = FinderFilterFragment.newInstance(parkHoursConfig.getLocationFilterItems(), true);
				getSupportFragmentManager().beginTransaction().add(R.id.filter_content, filterFragment, FinderFilterFragment.class.getName()).commit();
			}

			getSupportFragmentManager().beginTransaction().show(filterFragment).commit();
			filterAnimation.setSlideDownView(findViewById(R.id.tab_container), height);
			filterAnimation.reveal();
		}

		// Flipped at once, before the animation ends, so a back press or dismiss meanwhile is
		// routed as a close.
		isFilterMode = !isFilterMode;
	}

	@Override
	public void onBackPressed() {
		// An open panel is closed first; back leaves the screen only when no panel is open.
		if (isFilterMode) {
			toggleFilterFragment();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved by reference so setupFilter finds the fragment after recreation; the applied
		// filter is read back in onRestoreInstanceState.
		if (filterFragment != null) {
			getSupportFragmentManager().putFragment(outState, FinderFilterFragment.class.getName(), filterFragment);
		}

		this.pagerAdapter.saveState();
		outState.putSerializable("parkHoursFilter", filter);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.pagerAdapter.restoreState(savedInstanceState, null);
		this.filter = (FacilityFilter) savedInstanceState.getSerializable("parkHoursFilter");
	}

	@Override
	public void onApplyFilter(FacilityFilter filter) {
		// Work runs only when the filter differs from the stored one; the button text turns blue
		// for a non-empty filter and white for an empty one. The panel is toggled either way,
		// which closes it.
		if (!filter.equals(this.filter)) {
			this.filter = filter;
			applyFilter();

			filterToggleView.setTextColor(this.filter.isEmpty() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_blue));
		}
		toggleFilterFragment();
	}

	@Override
	public void onClearFilter() {
	}

	@Override
	public void onApplyLiveFilter(FacilityFilter filter) {
	}

	@Override
	public void onShouldDismissFilter() {
		// Acts only while the panel is open, using the fragment's current filter.
		if (isFilterMode) {
			onApplyFilter(filterFragment.getFilter());
		}
	}

	private void applyFilter() {
		Fragment tabFragment = pagerAdapter.getItem(selectedTab);
		// Only the today tab takes a filter; other tabs are left as they are.
		if (tabFragment instanceof ParkInfoTodayFragment) {
			((ParkInfoTodayFragment) tabFragment).applyFilter(filterFragment.getFilter());
		}
	}

	private void setFinishSlideDownAnimation() {
		finishEnterAnimation = R.anim.do_nothing;
		finishExitAnimation = R.anim.pull_down_to_bottom;
	}
}
