/*
 * Performs field injection for HarmonyTranslucentSecondLevelActivity, whose dependencies are all
 * inherited from the base activity: event bus, authentication manager, navigation listener,
 * analytics helper and crash helper. Construction only stores one provider per dependency.
 * injectMembers later pulls a value from each provider and routes it through the static setters of
 * BaseActivity_MembersInjector, so this class never touches the activity's fields directly. An
 * activity must go through injectMembers before it uses any of these fields.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HarmonyTranslucentSecondLevelActivity_MembersInjector implements MembersInjector<HarmonyTranslucentSecondLevelActivity> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Stores the five providers without validating them. A null provider goes unnoticed until
   * injectMembers dereferences it and throws a NullPointerException.
   */
  public HarmonyTranslucentSecondLevelActivity_MembersInjector(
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

  public static MembersInjector<HarmonyTranslucentSecondLevelActivity> create(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new HarmonyTranslucentSecondLevelActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  @Override
  public void injectMembers(HarmonyTranslucentSecondLevelActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
