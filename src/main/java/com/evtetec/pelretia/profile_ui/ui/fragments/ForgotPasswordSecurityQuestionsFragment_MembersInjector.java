/*
 * Injects the five base-fragment dependencies into a ForgotPasswordSecurityQuestionsFragment
 * through Dagger's MembersInjector, delegating every write to BaseFragment_MembersInjector. The
 * providers are fixed at construction. Each injectMembers call resolves them in the order bus,
 * analytics helper, authentication manager, crash helper, navigation listener. This class sets no
 * field of its own.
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

public final class ForgotPasswordSecurityQuestionsFragment_MembersInjector
    implements MembersInjector<ForgotPasswordSecurityQuestionsFragment> {
  /**
   * One provider per base-fragment field. None is read until injectMembers runs, so building the
   * injector resolves nothing.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  public ForgotPasswordSecurityQuestionsFragment_MembersInjector(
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
   * Static factory that does the same as calling the constructor with the same arguments in the
   * same order.
   */
  public static MembersInjector<ForgotPasswordSecurityQuestionsFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new ForgotPasswordSecurityQuestionsFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordSecurityQuestionsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }
}
