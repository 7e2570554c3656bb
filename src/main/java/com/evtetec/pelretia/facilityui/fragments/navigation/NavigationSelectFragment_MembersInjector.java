/*
 * Fills the injectable fields of a NavigationSelectFragment from eight Providers. injectMembers
 * sets the five fields handled by BaseFragment_MembersInjector. It then sets the ACP utils,
 * view-model factory and navigation analytics tracker through this class's own static helpers, in
 * a fixed order. Providers are stored at construction and queried once per field on each
 * injection.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation;

import androidx.lifecycle.ViewModelProvider;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker;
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
public final class NavigationSelectFragment_MembersInjector implements MembersInjector<NavigationSelectFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider;

  // Keeps the eight providers without resolving them.
  public NavigationSelectFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.naviAnalyticsTrackerProvider = naviAnalyticsTrackerProvider;
  }

  // Static factory that forwards its arguments unchanged to the constructor.
  public static MembersInjector<NavigationSelectFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FinderNaviAnalyticsTracker> naviAnalyticsTrackerProvider) {
    return new NavigationSelectFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, acpUtilsProvider, viewModelFactoryProvider, naviAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(NavigationSelectFragment instance) {
    // Base fields come first; a get() that throws stops the sequence, leaving later fields,
    // including all three of this fragment's own, unset.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // Unlike NavigationMapFragment, the ACP utils and view-model factory here are set through this
    // class's helpers, not DisneyMapFragment_MembersInjector.
    injectAcpUtils(instance, acpUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNaviAnalyticsTracker(instance, naviAnalyticsTrackerProvider.get());
  }

  // Assigns acpUtils directly, so the field cannot be private; public static lets one field be set
  // without building an injector.
  public static void injectAcpUtils(NavigationSelectFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  // Writes viewModelFactory as given, with no null check.
  public static void injectViewModelFactory(NavigationSelectFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Writes naviAnalyticsTracker as given; a later call overwrites any earlier value.
  public static void injectNaviAnalyticsTracker(NavigationSelectFragment instance,
      FinderNaviAnalyticsTracker naviAnalyticsTracker) {
    instance.naviAnalyticsTracker = naviAnalyticsTracker;
  }
}
