/*
 * Dagger members injector that fills the dependency fields of a PassRegistrationFragment. The five
 * base-fragment fields go through the static helpers on BaseFragment_MembersInjector, and acpUtils
 * is set here directly. Each injectMembers call invokes get() once on every held provider, so
 * whether fragments share an instance depends on how each provider is scoped.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassRegistrationFragment_MembersInjector implements MembersInjector<PassRegistrationFragment> {
  /**
   * The providers are kept rather than their values, so each injection asks for a fresh value at
   * injection time.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Stores the six providers exactly as given, with no null checks; a null provider fails only
   * when injectMembers calls get() on it.
   */
  public PassRegistrationFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  /**
   * Static entry point for creating the injector; its argument order matches the constructor one
   * for one.
   */
  public static MembersInjector<PassRegistrationFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new PassRegistrationFragment_MembersInjector(busProvider, analyticsHelperProvider,
        authenticationManagerProvider, crashHelperProvider, navigationListenerProvider,
        acpUtilsProvider);
  }

  /**
   * Base-fragment fields are injected first and acpUtils last; the fields are independent, so the
   * order matters only for which provider's get() runs first.
   */
  @Override
  public void injectMembers(PassRegistrationFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // acpUtils is declared on PassRegistrationFragment itself, so it is set by this class's own
    // helper rather than the base-fragment injector.
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  /**
   * Writes the field directly, so acpUtils must not be private on PassRegistrationFragment for
   * this same-package assignment to compile.
   */
  public static void injectAcpUtils(PassRegistrationFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
