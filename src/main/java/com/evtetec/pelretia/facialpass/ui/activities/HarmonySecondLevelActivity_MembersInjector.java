/*
 * Dagger members injector for HarmonySecondLevelActivity that sets only the five fields inherited
 * from BaseActivity: the sticky event bus, the authentication manager, the navigation listener,
 * the analytics helper and the crash helper. The providers are held from construction onward and
 * are read only inside injectMembers. Each read is passed straight to the matching static setter
 * in BaseActivity_MembersInjector, so this class keeps no state beyond the providers themselves.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonySecondLevelActivity_MembersInjector implements MembersInjector<HarmonySecondLevelActivity> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Keeps the providers without calling them, so building the injector resolves no dependency.
   */
  public HarmonySecondLevelActivity_MembersInjector(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor, exposing the result only as a
   * MembersInjector.
   */
  public static MembersInjector<HarmonySecondLevelActivity> create(
      Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    return new HarmonySecondLevelActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  @Override
  public void injectMembers(HarmonySecondLevelActivity instance) {
    // Each call to injectMembers asks every provider again, in this order: bus, authentication
    // manager, navigation listener, analytics helper, crash helper. Whether the instances are
    // fresh or shared is decided by the bindings, not by this class.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
