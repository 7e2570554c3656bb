/*
 * Dagger members injector that fills in the five dependencies a PullDownDismissActivity receives
 * through BaseActivity_MembersInjector: event bus, authentication manager, navigation listener,
 * analytics helper and crash helper. create stores one provider per dependency. injectMembers then
 * resolves each provider once and passes the value to the matching static setter. No other members
 * of the activity are injected here, so any further dependency needs another setter call added to
 * injectMembers.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PullDownDismissActivity_MembersInjector implements MembersInjector<PullDownDismissActivity> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * All five Provider parameters have distinct types, so passing arguments in the wrong order
   * fails to compile instead of injecting the wrong value.
   */
  public PullDownDismissActivity_MembersInjector(Provider<StickyEventBus> busProvider,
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

  public static MembersInjector<PullDownDismissActivity> create(Provider<StickyEventBus> busProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider) {
    return new PullDownDismissActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  /**
   * Runs on an activity that already exists. Each provider is queried at the moment of injection,
   * so a repeated call performs fresh lookups, and the lookup's scope decides whether the values
   * are the same objects as before.
   */
  @Override 
  public void injectMembers(PullDownDismissActivity instance) {
    // Values go to the base injector in constructor order: bus, authentication manager, navigation
    // listener, analytics helper, then crash helper.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
