/*
 * Sets the dependency fields of a BaseDynamicFragment from eleven javax.inject Providers, acting
 * as a Dagger MembersInjector. The providers are fixed once through the constructor or create, and
 * each injectMembers call asks every provider for a value with get(). The first five values go
 * through the static helpers of BaseFragment_MembersInjector, and the other six go through this
 * class's own static inject methods, which assign fields of the fragment directly. Those static
 * methods can also be called alone to set one field without building the whole injector.
 */
package com.evtetec.pelretia.tangram_ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.tangram.support.ClickEventsSupport;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDynamicFragment_MembersInjector implements MembersInjector<BaseDynamicFragment> {
  /**
   * There is one provider per injected field, each kept for the injector's lifetime and queried
   * anew on every injection. Whether a fragment gets a fresh or a shared object depends on the
   * binding behind the provider.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<CommonsMapConfiguration> mapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ClickEventsSupport> clickEventsSupportProvider;

  private final Provider<TrackEventsSupport> trackEventsSupportProvider;

  /**
   * Arguments are stored with no null checks, so a null provider only fails later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public BaseDynamicFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ClickEventsSupport> clickEventsSupportProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.clickEventsSupportProvider = clickEventsSupportProvider;
    this.trackEventsSupportProvider = trackEventsSupportProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor; its parameter order matches
   * the constructor's, which keeps each provider tied to the field it fills.
   */
  public static MembersInjector<BaseDynamicFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ClickEventsSupport> clickEventsSupportProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider) {
    return new BaseDynamicFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, geoLocationUtilProvider, mapConfigurationProvider, locationMonitorProvider, clickEventsSupportProvider, trackEventsSupportProvider);
  }

  /**
   * Calls get() on each provider once per injection, setting base-fragment fields before this
   * fragment's own. A fragment injected twice gets new get() results that overwrite the earlier
   * values.
   */
  @Override
  public void injectMembers(BaseDynamicFragment instance) {
    // These five values are handed to BaseFragment_MembersInjector's helpers, which do the
    // assignment themselves.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The remaining six values are assigned by this class's own helpers below.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    injectMapConfiguration(instance, mapConfigurationProvider.get());
    injectLocationMonitor(instance, locationMonitorProvider.get());
    injectClickEventsSupport(instance, clickEventsSupportProvider.get());
    injectTrackEventsSupport(instance, trackEventsSupportProvider.get());
  }

  /**
   * Each static helper writes one field straight onto the instance, so the field must be visible
   * from this package. The value is not checked, so passing null leaves the field null.
   */
  public static void injectViewModelFactory(BaseDynamicFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGeoLocationUtil(BaseDynamicFragment instance,
      GeoLocationUtil geoLocationUtil) {
    instance.geoLocationUtil = geoLocationUtil;
  }

  public static void injectMapConfiguration(BaseDynamicFragment instance,
      CommonsMapConfiguration mapConfiguration) {
    instance.mapConfiguration = mapConfiguration;
  }

  public static void injectLocationMonitor(BaseDynamicFragment instance,
      LocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectClickEventsSupport(BaseDynamicFragment instance,
      ClickEventsSupport clickEventsSupport) {
    instance.clickEventsSupport = clickEventsSupport;
  }

  public static void injectTrackEventsSupport(BaseDynamicFragment instance,
      TrackEventsSupport trackEventsSupport) {
    instance.trackEventsSupport = trackEventsSupport;
  }
}
