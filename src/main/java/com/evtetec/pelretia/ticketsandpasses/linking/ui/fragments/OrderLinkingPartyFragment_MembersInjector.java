/*
 * Fills the dependency fields of an OrderLinkingPartyFragment from eight Providers held since
 * construction. injectMembers pulls one value from each Provider and hands it to a static setter.
 * Five go through BaseFragment_MembersInjector, two through
 * OrderLinkingBaseFragment_MembersInjector, and the last through this class's own
 * injectHybridNavigationEntriesProvider. Those setters write straight to fields on the fragment,
 * so the fragment must already exist when injectMembers runs, and its fields stay unset until
 * then.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderLinkingPartyFragment_MembersInjector
    implements MembersInjector<OrderLinkingPartyFragment> {
  /**
   * Each Provider field is final and set once in the constructor, and injectMembers calls get() on
   * it again every time it injects a fragment.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<GuestImageHttpClient> clientProvider;

  private final Provider<HybridNavigationEntriesProvider>
      hybridNavigationEntriesProvider;

  /**
   * Arguments map one-to-one onto the fields in the same order. None is checked for null here, so
   * a null Provider only fails later, when injectMembers calls get() on it.
   */
  public OrderLinkingPartyFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GuestImageHttpClient> clientProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.clientProvider = clientProvider;
    this.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
  }

  /**
   * Static entry point that only calls the constructor, passing the eight Providers in unchanged
   * order.
   */
  public static MembersInjector<OrderLinkingPartyFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GuestImageHttpClient> clientProvider,
      Provider<HybridNavigationEntriesProvider> hybridNavigationEntriesProvider) {
    return new OrderLinkingPartyFragment_MembersInjector(
        busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, profileManagerProvider, clientProvider, hybridNavigationEntriesProvider);
  }

  /**
   * Inherited fields are filled first, moving from the base fragment's setters out to this
   * fragment's own field. By the time the last setter runs, every superclass field already holds
   * its value.
   */
  @Override
  public void injectMembers(OrderLinkingPartyFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    OrderLinkingBaseFragment_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    OrderLinkingBaseFragment_MembersInjector.injectClient(instance, clientProvider.get());
    injectHybridNavigationEntriesProvider(instance, hybridNavigationEntriesProvider.get());
  }

  /**
   * Public and static, so a value can be set on this one field without going through a Provider. A
   * null fragment fails with a NullPointerException on the field write.
   */
  public static void injectHybridNavigationEntriesProvider(OrderLinkingPartyFragment instance,
      HybridNavigationEntriesProvider hybridNavigationEntriesProvider) {
    instance.hybridNavigationEntriesProvider = hybridNavigationEntriesProvider;
  }
}
