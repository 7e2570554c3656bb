/*
 * Fills the injectable fields of a HotPageListFragment from nine Providers in one fixed sequence.
 * injectMembers first sets the five fields handled by BaseFragment_MembersInjector. It then sets
 * the facility manager, geolocation helper, map configuration and location monitor through this
 * class's own static helpers. Providers are captured at construction and queried with get() once
 * per field on each injectMembers call, so calling it twice replaces every field with whatever the
 * providers return the second time.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HotPageListFragment_MembersInjector implements MembersInjector<HotPageListFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<CommonsMapConfiguration> mapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  // Only stores the nine providers; none is called until injectMembers.
  public HotPageListFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  // Static entry point that forwards to the constructor with the same argument order.
  public static MembersInjector<HotPageListFragment> create(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new HotPageListFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, facilityUIManagerProvider, geoLocationUtilProvider, mapConfigurationProvider, locationMonitorProvider);
  }

  @Override
  public void injectMembers(HotPageListFragment instance) {
    // Base fields are filled before this fragment's own, and a throwing get() leaves every later
    // field unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // From here on the fields belong to HotPageListFragment; each helper writes one field
    // directly.
    injectFacilityUIManager(instance, facilityUIManagerProvider.get());
    injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    injectMapConfiguration(instance, mapConfigurationProvider.get());
    injectLocationMonitor(instance, locationMonitorProvider.get());
  }

  // Direct field writes from this package mean these four fields cannot be private on
  // HotPageListFragment; the helpers are public static so each field can be injected alone.
  public static void injectFacilityUIManager(HotPageListFragment instance,
      FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }

  // Overwrites geoLocationUtil with whatever is passed, including null; no check is made.
  public static void injectGeoLocationUtil(HotPageListFragment instance,
      GeoLocationUtil geoLocationUtil) {
    instance.geoLocationUtil = geoLocationUtil;
  }

  // Writes mapConfiguration as given, with no null check.
  public static void injectMapConfiguration(HotPageListFragment instance,
      CommonsMapConfiguration mapConfiguration) {
    instance.mapConfiguration = mapConfiguration;
  }

  // Writes locationMonitor as given, with no null check.
  public static void injectLocationMonitor(HotPageListFragment instance,
      LocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }
}
