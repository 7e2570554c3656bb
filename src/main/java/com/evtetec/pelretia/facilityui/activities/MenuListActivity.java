/*
 * Shows a facility's dining menus as swipeable tabs, with one MenuListFragment page per meal menu.
 * onCreate builds the tab layout with a single LoadingFragment page, reads the facility id and
 * name from the launching Intent and wires up page-change analytics. onResume asks
 * FacilityUIManager for the menus while the network is reachable and none have arrived yet. The
 * answer comes back as a ReturnDiningMenuEvent through an Otto @Subscribe method, which either
 * swaps the loading page for the filtered menu pages or makes the LoadingFragment show an error.
 * The isLoading flag, cleared on the first successful answer, keeps page-change analytics off
 * until real menu pages exist.
 */
package com.evtetec.pelretia.facilityui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.model.Menu;
import com.evtetec.pelretia.facility.model.Menus;
import com.evtetec.pelretia.facilityui.FacilityUIComponent;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.fragments.MenuListFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.support.activities.SecondLevelActivity;
import com.evtetec.pelretia.support.adapter.TabViewPagerAdapter;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;

/**
 * Dining menus for {@link com.evtetec.pelretia.facility.model.Facility}
 */
public class MenuListActivity extends SecondLevelActivity {

  /**
   * These are the Intent extra keys; the facility id is read from the extras with no fallback and
   * is later split for analytics, so it must be supplied.
   */
  public static final String FACILITY_ID = "facility_id";
  public static final String FACILITY_NAME = "facility_name";

  private ViewPager viewPager;
  private TabViewPagerAdapter pagerAdapter;
  private TabLayout tabLayout;

  private ReachabilityMonitor reachabilityMonitor;
  private FacilityUIManager facilityManager;

  private String facilityId;
  private List<Menu> menus;
  private LoadingFragment loadingFragment;

  /**
   * Starts true and only becomes false when a successful menus event arrives; a failed event
   * leaves it true.
   */
  private boolean isLoading = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("");
    TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
    toolbarTitle.setText(R.string.dining_menu_title);
    setSupportActionBar(toolbar);

    viewPager = (ViewPager) findViewById(R.id.viewPager);
    pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());

    loadingFragment = new LoadingFragment();
    // The adapter starts with one untitled loading page so the pager has content before the menus
    // arrive, and the tab strip stays hidden meanwhile.
    pagerAdapter.add(loadingFragment, "");

    tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    tabLayout.setVisibility(View.GONE);

    // The Application must implement FacilityUIComponentProvider, or this cast throws a
    // ClassCastException.
    FacilityUIComponent facilityUiComponent = ((FacilityUIComponentProvider) getApplication()).getFacilityUiComponent();
    reachabilityMonitor = facilityUiComponent.getReachabilityMonitor();
    facilityManager = facilityUiComponent.getFacilityUIManager();

    facilityId = getIntent().getExtras().getString(FACILITY_ID);
    final String facilityName = getIntent().getStringExtra(FACILITY_NAME);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Skips tracking while only the loading page is shown, whose empty title would otherwise
        // be reported as menu.time.
        if (!isLoading) {
          // oneSourceId is the part of the facility id before the first semicolon: an id of
          // "123;x" gives "123", and an id with no semicolon is sent whole.
          analyticsHelper.trackStateWithSTEM(
              "content/dining/menu", MenuListActivity.this.getClass().getSimpleName(),
              Maps.immutableEntry("page.detailName", facilityName),
              Maps.immutableEntry("oneSourceId", facilityId.split(";")[0]),
              Maps.immutableEntry("menu.time", pagerAdapter.getPageTitle(position).toString()));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Ignores the requested layout id and always installs activity_second_level_tabs, so any
    // layout passed by a caller is replaced.
    super.setContentView(R.layout.activity_second_level_tabs);
  }

  @Override
  protected void onResume() {
    super.onResume();
    final ReachabilityMonitor.NetworkReachabilityEvent reachabilityEvent = reachabilityMonitor.getPreviousEvent();
    // If no reachability event has been recorded yet, the network counts as unreachable and no
    // lookup starts; LoadingFragment makes the opposite assumption.
    final boolean reachable = reachabilityEvent != null ? reachabilityEvent.isReachable() : false;

    // menus stays null until a successful answer arrives, so each resume retries after a failure
    // or while offline and stops requesting once menus are loaded.
    if (reachable && menus == null) {
      facilityManager.lookupMenusForFacility(facilityId,null,null);
    }
  }

  @Subscribe
  public void onMenusLookup(FacilityUIManager.ReturnDiningMenuEvent returnDiningMenuEvent) {
    if (returnDiningMenuEvent.isSuccess()) {
      this.isLoading = false;

      Menus givenMenus = returnDiningMenuEvent.getPayload();
      // Keeps only the known meal types; if none remain, the loading page stays and shows the
      // no-menus message.
      menus = getListMenus(givenMenus);

      if (menus.isEmpty()) {
        loadingFragment.setErrorMessage(LoadingFragment.LoadingFragmentError.NO_MENUS);
      } else {
        // Clearing drops the loading page, so the menu pages start at position zero, each titled
        // with its menu type.
        pagerAdapter.clear();
        for (Menu menu : menus) {
          pagerAdapter.add(MenuListFragment.newInstance(menu, menu.getMenuType()),
              menu.getMenuType());
        }
        // The old tabs are removed and the adapter notified before the tab layout is linked again,
        // so the tabs are rebuilt from the new page titles.
        tabLayout.removeAllTabs();
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        AccessibilityUtil.setTabsSuffix(tabLayout);

        // The tab strip shows only with two or more menus; a single menu is shown as one page with
        // no tab strip.
        if (pagerAdapter.getCount() <= 1) {
          tabLayout.setVisibility(View.GONE);
        } else {
          tabLayout.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // A failed lookup leaves menus null and isLoading true, so the loading page shows the
      // generic error and the next onResume tries again.
      loadingFragment.setErrorMessage(LoadingFragment.LoadingFragmentError.UNKNOWN);
    }
  }

  /**
   * Copies into a new LinkedList the menus whose type matches one of nine meal types, ignoring
   * case and keeping the given order, so the list no longer depends on Guava's live filtered view.
   * For example, types "Dinner", "lunch" and "Tour" keep the first two. Seven types are compared
   * with the enum constant name and two with toString().
   */
  private List<Menu> getListMenus(Menus givenMenus) {
    List<Menu> menus = new LinkedList<>();
    menus.addAll(Collections2.filter(givenMenus.getMenus(), new Predicate<Menu>() {
      @Override
      public boolean apply(Menu input) {
        return (input.getMenuType()
            .equalsIgnoreCase(MenuApiClient.MealType.BREAKFAST.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.BRUNCH.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.DINNER.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.LOUNGE.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.LUNCH.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.SNACK.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.SPECIAL.name()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.POOL_BAR.toString()) ||
            input.getMenuType()
                .equalsIgnoreCase(MenuApiClient.MealType.LATE_NIGHT_DINING.toString())
        );
      }
    }));

    return menus;
  }

  private class MenuPagerAdapter extends TabViewPagerAdapter {

    public MenuPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Returning POSITION_NONE makes the ViewPager discard and recreate its pages on
     * notifyDataSetChanged, which is how the loading page gets replaced by the menu pages.
     */
    @Override
    public int getItemPosition(Object object) {
      // Recreate pages unless exactly one page is shown
      return getCount() != 1 ? POSITION_NONE : super.getItemPosition(object);
    }
  }

  /**
   * This placeholder page is shown until the menus load; it shows a loader and switches to an
   * error view when setErrorMessage is called.
   */
  public static class LoadingFragment extends BaseFragment {

    enum LoadingFragmentError {
      NO_INTERNET,
      NO_MENUS,
      UNKNOWN
    }

    @Override
    public String getAnalyticsPageName() {
      return "ignore";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
      FacilityUIComponentProvider app = (FacilityUIComponentProvider)getActivity().getApplication();
      ReachabilityMonitor reachabilityMonitor = app.getFacilityUiComponent().getReachabilityMonitor();

      ReachabilityMonitor.NetworkReachabilityEvent reachabilityEvent = reachabilityMonitor.getPreviousEvent();
      // A missing reachability event counts as online here, so the offline message appears only
      // when a recorded event reports no network.
      boolean hasInternet = reachabilityEvent != null ? reachabilityEvent.isReachable() : true;
      if (!hasInternet) {
        setErrorMessage(LoadingFragmentError.NO_INTERNET, rootView);
      }

      return rootView;
    }

    /**
     * Uses the fragment's current view; before onCreateView, or after the view is destroyed,
     * getView() returns null and the call does nothing.
     */
    void setErrorMessage(LoadingFragmentError errorMessage) {
      setErrorMessage(errorMessage, getView());
    }

    /**
     * Hides the loader, shows the problem view, then fills the title and subtitle for the given
     * error; a null rootView makes this a no-op.
     */
    void setErrorMessage(LoadingFragmentError errorMessage, View rootView) {
      if (rootView != null) {
        rootView.findViewById(R.id.menu_loader).setVisibility(View.GONE);
        rootView.findViewById(R.id.view_internet_problems).setVisibility(View.VISIBLE);

        TextView title = (TextView) rootView.findViewById(R.id.view_no_results_title);
        TextView subtitle = (TextView) rootView.findViewById(R.id.view_no_results_subtitle);

        switch (errorMessage) {
          case NO_INTERNET:
            title.setText(R.string.finder_list_internet_required);
            subtitle.setText(R.string.finder_list_please_check_connection);
            // Only the offline case is tracked, with the title and subtitle joined by a period and
            // a space as the error message.
            analyticsHelper.trackStateWithSTEM("context/dining/menu/error", getActivity().getClass()
                .getSimpleName(), Maps.immutableEntry("error.message",
                getResources().getString(R.string.finder_list_internet_required) + ". " +
                    getResources().getString(R.string.finder_list_please_check_connection)));
            break;
          case NO_MENUS:
            title.setText(R.string.finder_menu_no_menus);
            subtitle.setText("");
            break;
          case UNKNOWN:
            title.setText(R.string.finder_menu_error_message);
            subtitle.setText("");
            break;
        }
      }
    }
  }
}
