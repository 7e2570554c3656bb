/*
 * Injects a ForgotPasswordFragment in two ways. The five base-fragment dependencies go through
 * BaseFragment_MembersInjector, while this class's own static setters write a ProfileConfiguration
 * and an ACPUtils straight onto the fragment. Seven providers are kept from construction, and
 * injectMembers resolves each one once per call: base fields first, then the configuration, then
 * ACPUtils. The two static setters also work alone with an already-resolved value, so other code
 * can set one field without a full injection pass.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * Providers for the two fields that this class sets directly rather than through the base
   * injector.
   */
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new ForgotPasswordFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider,
        profileConfigurationProvider,
        acpUtilsProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  /**
   * Plain field assignment. A null value is stored as given, and a null instance fails with a
   * NullPointerException. The field must be accessible from this package for the assignment to
   * compile.
   */
  public static void injectProfileConfiguration(
      ForgotPasswordFragment instance, ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * Follows the same rule as injectProfileConfiguration: there are no checks, and the given
   * ACPUtils simply replaces whatever the fragment held.
   */
  public static void injectAcpUtils(ForgotPasswordFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
