/*
 * Supplies the UserInboxNavigationEntry nested in ProfileInfoDelegateAdapter by calling
 * ParkLibModule.provideUserInboxNavigationEntry with no arguments. get() delegates through
 * provideInstance to the null-checked proxy method, and no value is stored between calls.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter.UserInboxNavigationEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideUserInboxNavigationEntryFactory
    implements Factory<UserInboxNavigationEntry> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideUserInboxNavigationEntryFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public UserInboxNavigationEntry get() {
    // Each call reaches the module anew, so any sharing of one entry across injection sites is up
    // to the module or a scope around this factory.
    return provideInstance(module);
  }

  public static UserInboxNavigationEntry provideInstance(ParkLibModule module) {
    return proxyProvideUserInboxNavigationEntry(module);
  }

  public static ParkLibModule_ProvideUserInboxNavigationEntryFactory create(
      ParkLibModule module) {
    return new ParkLibModule_ProvideUserInboxNavigationEntryFactory(module);
  }

  public static UserInboxNavigationEntry proxyProvideUserInboxNavigationEntry(
      ParkLibModule instance) {
    // A null entry is turned into a NullPointerException here instead of reaching the dashboard
    // adapter.
    return Preconditions.checkNotNull(
        instance.provideUserInboxNavigationEntry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
