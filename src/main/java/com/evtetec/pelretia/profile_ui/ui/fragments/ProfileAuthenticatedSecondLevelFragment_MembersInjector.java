/*
 * Fills the five base-fragment dependencies of a ProfileAuthenticatedSecondLevelFragment,
 * implementing Dagger's MembersInjector. It sets no field of its own. Each value is taken from a
 * javax.inject provider at injection time and handed to the matching static helper of
 * BaseFragment_MembersInjector, which writes the field. Both create and the constructor only store
 * the providers, so nothing is resolved until injectMembers runs.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAuthenticatedSecondLevelFragment_MembersInjector implements MembersInjector<ProfileAuthenticatedSecondLevelFragment> {
  /**
   * Providers are stored unresolved and none is checked for null here, so a missing one fails only
   * when injectMembers calls get on it.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  public ProfileAuthenticatedSecondLevelFragment_MembersInjector(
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
   * Static factory returning the interface type; it forwards its five providers to the constructor
   * in the same order.
   */
  public static MembersInjector<ProfileAuthenticatedSecondLevelFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new ProfileAuthenticatedSecondLevelFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider);
  }

  @Override
  public void injectMembers(ProfileAuthenticatedSecondLevelFragment instance) {
    // Each get call runs once per injected fragment, so whether fragments share an instance
    // depends on how the binding behind each provider is scoped.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }
}
