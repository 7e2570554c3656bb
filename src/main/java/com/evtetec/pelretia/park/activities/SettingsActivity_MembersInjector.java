/*
 * Injects the five base-activity dependencies into a SettingsActivity, taking each from a Provider
 * held since construction. The settings activity declares no injectable fields beyond those of its
 * base class, so injectMembers simply passes each provided value on to
 * BaseActivity_MembersInjector.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link SettingsActivity}.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Held unchanged and read only during injection; no value is fetched while the injector is being
   * built.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Because the five Provider types are distinct, a mix-up in argument order is a compile error
   * rather than a wrongly filled field.
   */
  public SettingsActivity_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    this.busProvider = busProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
  }

  /**
   * Static equivalent of the constructor that returns only the MembersInjector interface.
   */
  public static MembersInjector<SettingsActivity> create(Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    return new SettingsActivity_MembersInjector(busProvider, authenticationManagerProvider,
        navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Fields are written in this fixed order and every provider is asked for a value on each call,
    // so injecting the same activity twice replaces each field with whatever the providers return
    // then.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
