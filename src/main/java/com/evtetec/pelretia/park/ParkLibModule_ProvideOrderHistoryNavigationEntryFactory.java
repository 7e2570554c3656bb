/*
 * Supplies the OrderHistoryNavigationEntry used by ProfileInfoDelegateAdapter. It asks
 * ParkLibModule.provideOrderHistoryNavigationEntry to derive the entry from a
 * NavigationEntriesProvider. The NavigationEntriesProvider type lives in this same package, so it
 * needs no import.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideOrderHistoryNavigationEntryFactory implements Factory<ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry> {
  private final ParkLibModule module;
  /**
   * A javax Provider that wraps a NavigationEntriesProvider, which explains the doubled name;
   * calling get() on it yields the NavigationEntriesProvider object itself.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProviderProvider;

  public ParkLibModule_ProvideOrderHistoryNavigationEntryFactory(ParkLibModule module, Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    this.module = module;
    this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
  }

  @Override
  public ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry get() {
    return provideInstance(module, navigationEntriesProviderProvider);
  }

  public static ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry provideInstance(ParkLibModule module, Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    // The NavigationEntriesProvider is fetched on every get() and handed to the module, which
    // decides which entry to return.
    return proxyProvideOrderHistoryNavigationEntry(module, navigationEntriesProviderProvider.get());
  }

  public static ParkLibModule_ProvideOrderHistoryNavigationEntryFactory create(ParkLibModule module, Provider<NavigationEntriesProvider> navigationEntriesProviderProvider) {
    return new ParkLibModule_ProvideOrderHistoryNavigationEntryFactory(module, navigationEntriesProviderProvider);
  }

  public static ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry proxyProvideOrderHistoryNavigationEntry(ParkLibModule instance, NavigationEntriesProvider navigationEntriesProvider) {
    // A null entry from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOrderHistoryNavigationEntry(navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
