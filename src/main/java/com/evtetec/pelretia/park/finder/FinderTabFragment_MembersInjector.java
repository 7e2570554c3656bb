/*
 * Dagger members injector that fills a FinderTabFragment's injectable fields from ten providers.
 * The constructor, or create, only stores the providers. injectMembers then calls each provider
 * once per injection and passes the value on: the first five go through
 * BaseFragment_MembersInjector, and the other five go through this class's own static setters.
 * Those setters set one field each and can also be called directly, with no provider involved.
 */
package com.evtetec.pelretia.park.finder;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinderTabFragment_MembersInjector implements MembersInjector<FinderTabFragment> {

  /**
   * This and the next four providers feed BaseFragment_MembersInjector; the remaining five feed
   * FinderTabFragment's own fields.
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

  private final Provider<TrackEventsSupport> trackEventsSupportProvider;

  /**
   * Stores the providers without calling them; nothing is created until injectMembers runs.
   */
  public FinderTabFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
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
	this.trackEventsSupportProvider = trackEventsSupportProvider;
  }

  /**
   * Static entry point typed as the MembersInjector interface; builds a new injector on each call
   * with the providers in constructor order.
   */
  public static MembersInjector<FinderTabFragment> create(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<CommonsMapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<TrackEventsSupport> trackEventsSupportProvider) {

    return new FinderTabFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider,
        crashHelperProvider, navigationListenerProvider, viewModelFactoryProvider,
        geoLocationUtilProvider, mapConfigurationProvider, locationMonitorProvider, trackEventsSupportProvider);
  }

  /**
   * Each provider's get runs once per injection, so an unscoped binding gives every fragment its
   * own object while a scoped one hands back the shared object.
   */
  @Override
  public void injectMembers(FinderTabFragment instance) {
    // The base fragment values are resolved and set first and the subclass values after, in the
    // order written, which matters only if creating one value has side effects.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The subclass values go through the static setters below, which write the fragment's fields
    // directly, so those fields must be visible from this package.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGeoLocationUtil(instance, geoLocationUtilProvider.get());
	injectMapConfiguration(instance, mapConfigurationProvider.get());
	injectLocationMonitor(instance, locationMonitorProvider.get());
	injectTrackEventsSupport(instance, trackEventsSupportProvider.get());
  }

  /**
   * Assigns the field with no null check; a null factory is stored as is.
   */
  public static void injectViewModelFactory(FinderTabFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same direct assignment for the geolocation helper.
   */
  public static void injectGeoLocationUtil(FinderTabFragment instance,
      GeoLocationUtil geoLocationUtil) {
    instance.geoLocationUtil = geoLocationUtil;
  }

  /**
   * Same direct assignment for the map configuration.
   */
  public static void injectMapConfiguration(FinderTabFragment instance,
      CommonsMapConfiguration mapConfiguration) {
    instance.mapConfiguration = mapConfiguration;
  }

  /**
   * Same direct assignment for the location monitor.
   */
  public static void injectLocationMonitor(FinderTabFragment instance,
		  LocationMonitor locationMonitor) {
	  instance.locationMonitor = locationMonitor;
  }

  /**
   * Same direct assignment for the track events support; it is the last field that injectMembers
   * sets.
   */
  public static void injectTrackEventsSupport(FinderTabFragment instance,
                                              TrackEventsSupport trackEventsSupport) {
      instance.trackEventsSupport = trackEventsSupport;
  }
}
