/*
 * Fills the injectable fields of a HarmonyResolveTicketConflictsFragment from seven providers.
 * injectMembers works down the class chain: the five base-fragment values go through
 * BaseFragment_MembersInjector, the location monitor through
 * HarmonyBaseResolveConflictsFragment_MembersInjector, and only the ACP utility is assigned here,
 * by injectAcpUtils. Providers are held rather than values, so every injection asks each provider
 * afresh.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonyResolveTicketConflictsFragment_MembersInjector implements MembersInjector<HarmonyResolveTicketConflictsFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Extra to the five base providers; feeds the location monitor set through the intermediate
   * resolve-conflicts injector.
   */
  private final Provider<LocationMonitor> locationMonitorProvider;

  /**
   * Used only by injectAcpUtils, the one field this class assigns itself.
   */
  private final Provider<ACPUtils> acpUtilsProvider;

  public HarmonyResolveTicketConflictsFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public void injectMembers(HarmonyResolveTicketConflictsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // Uses the static setter of HarmonyBaseResolveConflictsFragment_MembersInjector, so the
    // location monitor is written through the same helper that injector uses for its own
    // fragments.
    HarmonyBaseResolveConflictsFragment_MembersInjector.injectLocationMonitor(
        instance, locationMonitorProvider.get());
    // Set last, once the inherited fields are in place.
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  /**
   * Static factory taking the same seven providers in the same order as the constructor.
   */
  public static MembersInjector<HarmonyResolveTicketConflictsFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new HarmonyResolveTicketConflictsFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider,
        locationMonitorProvider,
        acpUtilsProvider);
  }

  /**
   * Writes the field directly, so acpUtils on the fragment must stay non-private and visible from
   * this package; a null argument is stored as is, with no check.
   */
  public static void injectAcpUtils(
      HarmonyResolveTicketConflictsFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
