/*
 * Fills the injectable fields of a NavigationMapFragment from ten Providers across three sets of
 * helpers. injectMembers sets five fields through BaseFragment_MembersInjector. It sets three more
 * (ACP utils, facility navigation manager and view-model factory) through
 * DisneyMapFragment_MembersInjector. It finishes with the facility config and navigation analytics
 * tracker through this class's own helpers. The order runs from the widest shared helper to the
 * most specific, and each injectMembers call queries every provider again.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.maps.DisneyMapFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NavigationMapFragment_MembersInjector implements MembersInjector<NavigationMapFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityNavigationManager> facilityNavigationManagerProvider;

  // Supplies the ViewModelProvider.Factory that is passed on to the
  // DisneyMapFragment_MembersInjector helper rather than set by this class.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider;

  // Stores the ten providers unresolved; getting values is deferred to injectMembers.
  public NavigationMapFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.facilityNavigationManagerProvider = facilityNavigationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.naviAnalyticsTrackerProvider = naviAnalyticsTrackerProvider;
  }

  // Static factory with the same parameters as the constructor, returning the instance as
  // MembersInjector.
  public static MembersInjector<NavigationMapFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityNavigationManager> facilityNavigationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    return new NavigationMapFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, acpUtilsProvider, facilityNavigationManagerProvider, viewModelFactoryProvider, facilityConfigProvider, naviAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(NavigationMapFragment instance) {
    // Each get() is evaluated right before its setter, so one provider failing leaves that field
    // and all later fields unset while earlier ones stay assigned.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // These three fields are written through DisneyMapFragment_MembersInjector's helpers rather
    // than here, so changes to how they are injected belong in that class.
    DisneyMapFragment_MembersInjector.injectAcpUtils(instance, acpUtilsProvider.get());
    DisneyMapFragment_MembersInjector.injectFacilityNavigationManager(instance, facilityNavigationManagerProvider.get());
    DisneyMapFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Only the last two fields are set by helpers in this class.
    injectFacilityConfig(instance, facilityConfigProvider.get());
    injectNaviAnalyticsTracker(instance, naviAnalyticsTrackerProvider.get());
  }

  // Writes the field directly, so facilityConfig must be visible from this package; public and
  // static so it can be called without an injector instance.
  public static void injectFacilityConfig(NavigationMapFragment instance,
      FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }

  // Same direct write for naviAnalyticsTracker, with no null check.
  public static void injectNaviAnalyticsTracker(NavigationMapFragment instance,
      FinderNaviAnalyticsTracker naviAnalyticsTracker) {
    instance.naviAnalyticsTracker = naviAnalyticsTracker;
  }
}
