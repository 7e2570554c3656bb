/*
 * Builds ProfileInfoDelegateAdapter objects from six Providers: an authentication manager, a
 * Vendomatic config object, a link category provider, and three navigation entry types nested
 * inside the adapter class for profile info, user inbox and order history. create() captures the
 * providers, get() passes them to the static provideInstance, and that method resolves each one
 * and calls the adapter constructor. newProfileInfoDelegateAdapter offers the same construction
 * from values already in hand. The final provider fields are the only state and never change after
 * construction.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter.UserInboxNavigationEntry;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileInfoDelegateAdapter_Factory implements Factory<ProfileInfoDelegateAdapter> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  /**
   * The three navigation entry providers each supply a type declared inside
   * ProfileInfoDelegateAdapter, so they are resolved here only when an adapter is requested.
   */
  private final Provider<ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider;

  /**
   * This field wraps an object whose type is itself named DashboardLinkCategoryProvider; calling
   * get() on the field yields that object, which the adapter receives as it is.
   */
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  /**
   * Supplies the UserInboxNavigationEntry, the fifth constructor argument.
   */
  private final Provider<UserInboxNavigationEntry> inboxNavigationEntryProvider;

  private final Provider<OrderHistoryNavigationEntry> orderHistoryNavigationEntryProvider;

  /**
   * Copies the six providers into final fields without calling any of them or checking for null.
   */
  public ProfileInfoDelegateAdapter_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<UserInboxNavigationEntry> inboxNavigationEntryProvider,
      Provider<OrderHistoryNavigationEntry> orderHistoryNavigationEntryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.profileInfoNavigationEntryProvider = profileInfoNavigationEntryProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.inboxNavigationEntryProvider = inboxNavigationEntryProvider;
    this.orderHistoryNavigationEntryProvider = orderHistoryNavigationEntryProvider;
  }

  /**
   * Builds a fresh adapter each time it is called; nothing produced earlier is reused.
   */
  @Override
  public ProfileInfoDelegateAdapter get() {
    return provideInstance(authenticationManagerProvider, vendomaticProvider,
        profileInfoNavigationEntryProvider, dashboardLinkCategoryProvider,
        inboxNavigationEntryProvider, orderHistoryNavigationEntryProvider);
  }

  public static ProfileInfoDelegateAdapter provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<UserInboxNavigationEntry> inboxNavigationEntryProvider,
      Provider<OrderHistoryNavigationEntry> orderHistoryNavigationEntryProvider) {
    // Arguments are resolved left to right, authentication manager first and order history entry
    // last, and their positions must line up with the adapter constructor's parameters, since the
    // three navigation entry types differ only by their nested class.
    return new ProfileInfoDelegateAdapter(authenticationManagerProvider.get(),
        vendomaticProvider.get(), profileInfoNavigationEntryProvider.get(),
        dashboardLinkCategoryProvider.get(), inboxNavigationEntryProvider.get(),
        orderHistoryNavigationEntryProvider.get());
  }

  public static ProfileInfoDelegateAdapter_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<UserInboxNavigationEntry> inboxNavigationEntryProvider,
      Provider<OrderHistoryNavigationEntry> orderHistoryNavigationEntryProvider) {
    // Only stores the providers; no dependency is requested until get() is called on the returned
    // factory.
    return new ProfileInfoDelegateAdapter_Factory(authenticationManagerProvider, vendomaticProvider,
        profileInfoNavigationEntryProvider, dashboardLinkCategoryProvider,
        inboxNavigationEntryProvider, orderHistoryNavigationEntryProvider);
  }

  public static ProfileInfoDelegateAdapter newProfileInfoDelegateAdapter(
      AuthenticationManager authenticationManager, Vendomatic vendomatic,
      ProfileInfoNavigationEntry profileInfoNavigationEntry,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
      UserInboxNavigationEntry userInboxNavigationEntry,
      OrderHistoryNavigationEntry orderHistoryNavigationEntry) {
    // Passes caller-supplied values straight to the constructor, bypassing every Provider, in the
    // same order provideInstance uses.
    return new ProfileInfoDelegateAdapter(authenticationManager, vendomatic,
        profileInfoNavigationEntry, dashboardLinkCategoryProvider, userInboxNavigationEntry,
        orderHistoryNavigationEntry);
  }
}
