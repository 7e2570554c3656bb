/*
 * Dagger members injector that fills a HomePageFragment's injectable fields from eleven providers.
 * The constructor, or create, only stores the providers, and injectMembers calls each one once per
 * injection. The class declares no setters of its own: the first five values are handed to
 * BaseFragment_MembersInjector and the remaining six to BaseDynamicFragment_MembersInjector, whose
 * static methods accept the HomePageFragment instance.
 */
package com.evtetec.pelretia.park.fragments;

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

/**
 * A dagger injects members injector for {@link com.evtetec.pelretia.park.fragments.HomePageFragment}.
 */
public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  /**
   * This and the next four providers feed BaseFragment_MembersInjector; the other six feed
   * BaseDynamicFragment_MembersInjector.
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

  /**
   * The only provider here without a counterpart in the finder tab injector; its value goes to
   * BaseDynamicFragment_MembersInjector.injectClickEventsSupport.
   */
  private final Provider<ClickEventsSupport> clickEventsSupportProvider;

  private final Provider<TrackEventsSupport> trackEventsSupportProvider;

  /**
   * Stores the providers only; no dependency is created until injectMembers runs.
   */
  public HomePageFragment_MembersInjector(Provider<StickyEventBus> busProvider,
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
   * Static entry point typed as the MembersInjector interface; builds a new injector on each call,
   * passing all eleven providers in constructor order.
   */
  public static MembersInjector<HomePageFragment> create(Provider<StickyEventBus> busProvider,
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
    return new HomePageFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider, geoLocationUtilProvider, mapConfigurationProvider, locationMonitorProvider, clickEventsSupportProvider, trackEventsSupportProvider);
  }

  /**
   * Calls get on every provider for each injection, so unscoped bindings yield new objects per
   * fragment and scoped ones return shared objects.
   */
  @Override
  public void injectMembers(HomePageFragment instance) {
    // The base fragment values are set first, in the order written, before any dynamic fragment
    // value is resolved.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // From here on each value goes through BaseDynamicFragment_MembersInjector's static setters
    // rather than setters in this class.
    BaseDynamicFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDynamicFragment_MembersInjector.injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
    BaseDynamicFragment_MembersInjector.injectMapConfiguration(instance, mapConfigurationProvider.get());
    BaseDynamicFragment_MembersInjector.injectLocationMonitor(instance, locationMonitorProvider.get());
    BaseDynamicFragment_MembersInjector.injectClickEventsSupport(instance, clickEventsSupportProvider.get());
    // The track events support is the last value set, so a failure in any earlier provider leaves
    // it unassigned.
    BaseDynamicFragment_MembersInjector.injectTrackEventsSupport(instance, trackEventsSupportProvider.get());
  }
}
