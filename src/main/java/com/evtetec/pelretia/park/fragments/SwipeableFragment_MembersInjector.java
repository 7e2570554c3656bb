/*
 * Fills a SwipeableFragment through Dagger's MembersInjector contract with the five fields
 * inherited from BaseFragment and nothing else. The providers are stored at construction, and
 * injectMembers fetches one value from each and passes it to BaseFragment's static setters.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwipeableFragment_MembersInjector implements MembersInjector<SwipeableFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Stores the five providers without resolving them. The positional order here must match the
   * order create uses.
   */
  public SwipeableFragment_MembersInjector(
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

  /**
   * Static factory that hands the five providers straight to the constructor and returns the
   * result as a MembersInjector.
   */
  public static MembersInjector<SwipeableFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new SwipeableFragment_MembersInjector(
        busProvider, 
        analyticsHelperProvider, 
        authenticationManagerProvider, 
        crashHelperProvider, 
        navigationListenerProvider);
  }

  @Override
  public void injectMembers(SwipeableFragment instance) {
    // Calls each provider once per injection, five get() calls in all, in this order. Whether
    // repeated injections share objects depends on the provider bindings, not on this class.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }
}
