/*
 * Dagger members injector that fills seven dependencies of an OrderLinkingPanelBaseFragment
 * through two other injectors. The bus, analytics helper, authentication manager, crash helper and
 * navigation listener go through BaseFragment_MembersInjector's static setters. The ProfileManager
 * and GuestImageHttpClient go through OrderLinkingBaseFragment_MembersInjector's setters. create
 * stores one provider per dependency, and injectMembers resolves each provider once per call,
 * setting the base-fragment members first.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderLinkingPanelBaseFragment_MembersInjector implements MembersInjector<OrderLinkingPanelBaseFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<GuestImageHttpClient> clientProvider;

  /**
   * All seven Provider parameters have distinct types, so misordered arguments to this constructor
   * or to create fail to compile rather than injecting a wrong value.
   */
  public OrderLinkingPanelBaseFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GuestImageHttpClient> clientProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<OrderLinkingPanelBaseFragment> create(Provider<StickyEventBus> busProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CrashHelper> crashHelperProvider, Provider<Navigator.NavigationListener> navigationListenerProvider, Provider<ProfileManager> profileManagerProvider, Provider<GuestImageHttpClient> clientProvider) {
    return new OrderLinkingPanelBaseFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, profileManagerProvider, clientProvider);
  }

  @Override 
  public void injectMembers(OrderLinkingPanelBaseFragment instance) {
    // The five base-fragment values are set in constructor order before either order-linking
    // member.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // The profile manager and image client are handed to
    // OrderLinkingBaseFragment_MembersInjector's setters rather than the base-fragment ones; a new
    // dependency of that kind needs a matching setter call here.
    OrderLinkingBaseFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    OrderLinkingBaseFragment_MembersInjector.injectClient(instance, clientProvider.get());
  }
}
