/*
 * Fills the injectable fields of a HarmonyChoosePartyBaseFragment from five providers. The
 * constructor or create stores the providers, and each injectMembers call takes a value from every
 * provider and hands it to the matching static setter of BaseFragment_MembersInjector. The
 * injector keeps no state besides the providers, so one injector can serve many fragment
 * instances.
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

public final class HarmonyChoosePartyBaseFragment_MembersInjector implements MembersInjector<HarmonyChoosePartyBaseFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public HarmonyChoosePartyBaseFragment_MembersInjector(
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
  public void injectMembers(HarmonyChoosePartyBaseFragment instance) {
    // Calls get() on each provider on every injection, so whether fragments share a bus, helper or
    // manager depends on how each provider is bound, not on this class.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<HarmonyChoosePartyBaseFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new HarmonyChoosePartyBaseFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider);
  }
}
