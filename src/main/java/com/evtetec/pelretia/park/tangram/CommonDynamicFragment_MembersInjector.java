/*
 * Dagger members injector that fills an existing CommonDynamicFragment with eleven dependencies
 * instead of constructing it. The constructor and create store one provider per dependency.
 * injectMembers then resolves each provider and passes the value to static inject methods of two
 * parent-level injectors. The first five values go through BaseFragment_MembersInjector: sticky
 * event bus, analytics, authentication, crash helper and navigation listener. The other six go
 * through BaseDynamicFragment_MembersInjector: view-model factory, geo-location, map
 * configuration, location monitor, and click and track event support.
 */
package com.evtetec.pelretia.park.tangram;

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
import com.evtetec.pelretia.tangram_ui.fragment.BaseDynamicFragment_MembersInjector;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonDynamicFragment_MembersInjector implements MembersInjector<CommonDynamicFragment> {
  /**
   * Bound as StickyEventBus; the value it returns is what injectBus stores on the fragment.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Keyed on the nested type Navigator.NavigationListener, so only a binding for that exact nested
   * type can satisfy it.
   */
  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Supplies the ViewModelProvider.Factory that the fragment receives through
   * injectViewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<CommonsMapConfiguration> mapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  /**
   * The click and track event support providers feed the last two inject calls, in that order.
   */
  private final Provider<ClickEventsSupport> clickEventsSupportProvider;

  private final Provider<TrackEventsSupport> trackEventsSupportProvider;

  public CommonDynamicFragment_MembersInjector(Provider<StickyEventBus> busProvider,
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
   * Returns the injector typed only as MembersInjector, so callers see nothing but injectMembers.
   * Arguments map to fields by position, matching the constructor's parameter order.
   */
  public static MembersInjector<CommonDynamicFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ClickEventsSupport> clickEventsSupportProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider) {
    return new CommonDynamicFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, geoLocationUtilProvider, mapConfigurationProvider, locationMonitorProvider, clickEventsSupportProvider, trackEventsSupportProvider);
  }

  @Override
  public void injectMembers(CommonDynamicFragment instance) {
    // Providers resolve in statement order, base-fragment members first. If one provider throws,
    // the members set before it stay assigned and every later one is left unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The remaining six dependencies go through BaseDynamicFragment_MembersInjector's static
    // methods, which take this same fragment instance.
    BaseDynamicFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDynamicFragment_MembersInjector.injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    BaseDynamicFragment_MembersInjector.injectMapConfiguration(instance, mapConfigurationProvider.get());
    BaseDynamicFragment_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    BaseDynamicFragment_MembersInjector.injectClickEventsSupport(instance, clickEventsSupportProvider.get());
    // Track event support is resolved and injected last, so it is set only when all ten earlier
    // providers have succeeded.
    BaseDynamicFragment_MembersInjector.injectTrackEventsSupport(instance, trackEventsSupportProvider.get());
  }
}
