/*
 * Fills the fields an activity inherits from BaseActivity from five providers: the event bus,
 * authentication manager, navigation listener, analytics helper and crash helper. The providers
 * are fixed at construction, either directly or through create, which only forwards its arguments
 * to the constructor. Each injectMembers call draws a value from every provider and hands it to
 * BaseActivity's injector. Whether those values are shared or new is decided by the providers, not
 * by this class.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonySwipeToDismissActivity_MembersInjector
    implements MembersInjector<HarmonySwipeToDismissActivity> {
  /**
   * The five provider fields are set once in the constructor and never reassigned.
   */
  private final Provider<StickyEventBus> busProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Navigator.NavigationListener> navigationListenerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  public HarmonySwipeToDismissActivity_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  public static MembersInjector<HarmonySwipeToDismissActivity> create(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new HarmonySwipeToDismissActivity_MembersInjector(
        busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  @Override
  public void injectMembers(HarmonySwipeToDismissActivity instance) {
    // Values are requested from the providers in this order, one get per provider per injection; a
    // provider that throws stops the remaining injections.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    // Only inherited fields are injected, since the activity declares no injected fields of its
    // own.
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
