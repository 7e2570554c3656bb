/*
 * Declares what the facility UI object graph exposes. It has one inject overload for each class
 * whose dependencies must be supplied, covering fragments, dialog fragments, two activities and
 * one adapter. It also has getters that hand out shared objects: the map provider, facility
 * configuration, clock, type container, UI manager, reachability monitor and map configuration. A
 * class gets its dependencies by passing itself to the inject overload for its own type, so it
 * must make that call before it reads any injected member.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.activities.FinderDetailMapActivity;
import com.evtetec.pelretia.facilityui.activities.FinderNavigationActivity;
import com.evtetec.pelretia.facilityui.fragments.BaymaxFilterFragment;
import com.evtetec.pelretia.facilityui.fragments.BaymaxFinderListFragment;
import com.evtetec.pelretia.facilityui.fragments.BaymaxMapFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderFragment;
import com.evtetec.pelretia.facilityui.fragments.SearchFragment;
import com.evtetec.pelretia.facilityui.fragments.hotPage.HotPageFragment;
import com.evtetec.pelretia.facilityui.fragments.hotPage.HotPageListFragment;
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationMapFragment;
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectDialogFragment;
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectFragment;
import com.evtetec.pelretia.facilityui.fragments.navigation.NavigationSelectListFragment;
import com.evtetec.pelretia.facilityui.maps.MapBottomDetailDialogFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.pelretia.facilityui.fragments.DetailMapFragment;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.FinderMapFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkHoursFragment;
import com.evtetec.pelretia.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;

public interface FacilityUIComponent {

   /**
    * Java picks the overload from the argument's compile-time type, so a subclass of one of these
    * types matches its parent's overload unless it is given one of its own.
    */
   void inject(ParkInfoTodayFragment parkInfoTodayFragment);

   void inject(ParkHoursFragment parkHoursFragment);

   void inject(FinderMapFragment finderMapFragment);

   void inject(DetailMapFragment detailMapFragment);

   void inject(FinderFilterFragment finderFilterFragment);

   void inject(FinderListFragment finderListFragment);

   void inject(FinderDetailFragment finderDetailFragment);

   /**
    * An adapter, not a screen, is injected the same way, so the code that builds it has to pass it
    * to this overload itself.
    */
   void inject(FinderDetailAdapter finderDetailAdapter);

   void inject(FinderInfoWindowDialogFragment dialogFragment);

   void inject(BlockoutCalendarFragment blockoutDateFragment);

   void inject(FinderFragment finderFragment);

   void inject(BaymaxMapFragment baymaxMapFragment);

   void inject(BaymaxFinderListFragment baymaxFinderListFragment);

   void inject(BaymaxFilterFragment baymaxFilterFragment);

   void inject(MapBottomDetailDialogFragment mapBottomDetailDialogFragment);

   void inject(SearchFragment searchFragment);

   void inject(HotPageFragment hotPageFragment);

   /**
    * Activities are injected alongside fragments; a new class that needs injection needs its own
    * matching overload here.
    */
   void inject(FinderDetailMapActivity finderDetailMapActivity);

   void inject(FinderNavigationActivity finderNavigationActivity);

   void inject(NavigationMapFragment navigationMapFragment);

   void inject(NavigationSelectDialogFragment navigationSelectDialogFragment);

   void inject(NavigationSelectFragment navigationSelectFragment);

   void inject(NavigationSelectListFragment navigationSelectListFragment);

   void inject(HotPageListFragment hotPageListFragment);

   /**
    * Callers see only the BaseMapProvider type, whatever concrete provider the graph binds.
    */
   BaseMapProvider getDisneyMapProvider();

   FacilityConfig getFacilityConfig();

   /**
    * This is the same Time type that FacilityUIModule passes to the FacilityDAO constructor.
    */
   Time getTime();

   FacilityTypeContainer getFacilityTypeContainer();

   FacilityUIManager getFacilityUIManager();

   ReachabilityMonitor getReachabilityMonitor();

   MapConfiguration getMapConfiguration();
}
