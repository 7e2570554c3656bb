/*
 * Dagger members injector that fills the dependencies of a swipe-to-dismiss activity. It keeps one
 * provider per dependency. injectMembers asks each provider for a value and passes it, with the
 * activity, to the matching static injector of the base activity's injector. So all five fields
 * set here are ones the base activity declares.
 */
package com.evtetec.pelretia.hybrid_framework.ui.swipe;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipeToDismissActivity_MembersInjector implements MembersInjector<SwipeToDismissActivity> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Stores the five providers without calling them; values are fetched only when injectMembers
   * runs.
   */
  public SwipeToDismissActivity_MembersInjector(Provider<StickyEventBus> busProvider,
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
   * Static factory that only wraps the constructor, so callers can build the injector from the
   * same five providers.
   */
  public static MembersInjector<SwipeToDismissActivity> create(
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider) {  
    return new SwipeToDismissActivity_MembersInjector(busProvider, authenticationManagerProvider, navigationListenerProvider, analyticsHelperProvider, crashHelperProvider);
  }

  /**
   * Calls get on each provider once per injection, in the order bus, authentication manager,
   * navigation listener, analytics helper, crash helper. Whether a call returns a shared or a new
   * object depends on the provider.
   */
  @Override
  public void injectMembers(SwipeToDismissActivity instance) {  
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseActivity_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseActivity_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
  }
}
