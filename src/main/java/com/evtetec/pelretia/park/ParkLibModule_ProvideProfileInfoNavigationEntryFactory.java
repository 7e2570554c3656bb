/*
 * Supplies the ProfileInfoNavigationEntry used by ProfileInfoDelegateAdapter directly from
 * ParkLibModule.provideProfileInfoNavigationEntry. That module method takes no inputs, so this
 * class needs no Provider fields or Provider import.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideProfileInfoNavigationEntryFactory implements Factory<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideProfileInfoNavigationEntryFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry get() {
    // Every get() calls the module method again; this class keeps no copy of an earlier entry.
    return provideInstance(module);
  }

  public static ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry provideInstance(ParkLibModule module) {
    return proxyProvideProfileInfoNavigationEntry(module);
  }

  public static ParkLibModule_ProvideProfileInfoNavigationEntryFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideProfileInfoNavigationEntryFactory(module);
  }

  public static ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry proxyProvideProfileInfoNavigationEntry(ParkLibModule instance) {
    // A null return from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProfileInfoNavigationEntry(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
