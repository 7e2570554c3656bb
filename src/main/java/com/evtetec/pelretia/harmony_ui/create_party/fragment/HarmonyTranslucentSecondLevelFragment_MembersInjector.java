/*
 * Fills the injectable fields of a HarmonyTranslucentSecondLevelFragment from five providers, all
 * of them base-fragment dependencies. The constructor or create stores the providers;
 * injectMembers then asks each for a value and passes it to the matching static setter of
 * BaseFragment_MembersInjector, so this class injects no fields of its own.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonyTranslucentSecondLevelFragment_MembersInjector implements MembersInjector<HarmonyTranslucentSecondLevelFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Stores providers only; nothing is resolved until a fragment is injected.
   */
  public HarmonyTranslucentSecondLevelFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
  }

  @Override
  public void injectMembers(HarmonyTranslucentSecondLevelFragment instance) {
    // Each get() runs per injection, so an unscoped binding gives each fragment its own instance
    // while a scoped one is shared between fragments.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }

  /**
   * Static factory taking the providers in constructor order and returning the injector typed as
   * the MembersInjector interface.
   */
  public static MembersInjector<HarmonyTranslucentSecondLevelFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new HarmonyTranslucentSecondLevelFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider);
  }
}
