/*
 * Sets the inherited base-activity dependencies of a SwipeToDismissActivity under Dagger's
 * MembersInjector contract. The constructor or the static create factory captures five providers
 * once. Every injectMembers call then pulls one value from each provider and passes it to the
 * matching static setter on BaseActivity_MembersInjector. The setters run in a fixed order: event
 * bus, authentication manager, navigation listener, analytics helper, crash helper.
 */
package com.evtetec.pelretia.profile_ui.ui.activities.base;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipeToDismissActivity_MembersInjector
    implements MembersInjector<SwipeToDismissActivity> {
  /**
   * The class holds providers rather than resolved values, so each injectMembers call does its own
   * get(). Whether two calls see the same object depends on how the provider is bound, not on this
   * class.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  public SwipeToDismissActivity_MembersInjector(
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

  /**
   * Static entry point that takes the same parameters in the same order as the constructor. The
   * result is typed as the interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<SwipeToDismissActivity> create(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new SwipeToDismissActivity_MembersInjector(
        busProvider,
        authenticationManagerProvider,
        navigationListenerProvider,
        analyticsHelperProvider,
        crashHelperProvider);
  }

  @Override
  public void injectMembers(SwipeToDismissActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
