/*
 * Fills the dependency fields of a GetPinCodeByMobileFragment from seven javax.inject providers,
 * implementing Dagger's MembersInjector contract. The five fields that come from the base fragment
 * type are written through the static helpers of BaseFragment_MembersInjector. The two further
 * fields, profile configuration and ACP utils, are written by this class's own static helpers. The
 * providers are only stored when the injector is built, and they are first asked for values when
 * injectMembers runs, so each injection gets whatever instance each binding hands out at that
 * moment.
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

public final class GetPinCodeByMobileFragment_MembersInjector implements MembersInjector<GetPinCodeByMobileFragment> {
  /**
   * Every provider field is kept unresolved until injectMembers; none is checked for null here, so
   * a missing provider shows up only when a fragment is injected.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Only stores the seven providers; no get call is made, so building the injector resolves no
   * dependency.
   */
  public GetPinCodeByMobileFragment_MembersInjector(Provider<StickyEventBus> busProvider,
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

  /**
   * Static factory that hands back the injector under the MembersInjector interface, forwarding
   * its arguments to the constructor unchanged and in the same order.
   */
  public static MembersInjector<GetPinCodeByMobileFragment> create(
      Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<ACPUtils> acpUtilsProvider) {
    return new GetPinCodeByMobileFragment_MembersInjector(busProvider, analyticsHelperProvider,
        authenticationManagerProvider, crashHelperProvider, navigationListenerProvider,
        profileConfigurationProvider, acpUtilsProvider);
  }

  @Override
  public void injectMembers(GetPinCodeByMobileFragment instance) {
    // Base-type fields are filled first, then the two extra fields; if any get call throws, the
    // fields after it are left unset on this fragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // These two go through this class's helpers instead of BaseFragment_MembersInjector, since
    // that class only covers the five shared fields.
    injectProfileConfiguration(instance, profileConfigurationProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  /**
   * Public and static so other code can set this field the same way this class calls
   * BaseFragment_MembersInjector's helpers; it writes the field directly, so the field must stay
   * visible to this package and not become private.
   */
  public static void injectProfileConfiguration(GetPinCodeByMobileFragment instance,
      ProfileConfiguration profileConfiguration) {
    instance.profileConfiguration = profileConfiguration;
  }

  /**
   * Same direct field write as above; whatever value is passed, including null, is stored as is.
   */
  public static void injectAcpUtils(GetPinCodeByMobileFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
