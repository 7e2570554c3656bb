/*
 * Supplies the string-keyed map of park entries for dependency injection by delegating to the
 * module's provideParkEntries. Nothing is cached here, so each get asks the module again.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.create_party.listener.ParkEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class HarmonyUIModule_ProvideParkEntriesFactory implements Factory<Map<String, ParkEntry>> {
  private final HarmonyUIModule module;

  public HarmonyUIModule_ProvideParkEntriesFactory(HarmonyUIModule module) {
    this.module = module;
  }

  @Override
  public Map<String, ParkEntry> get() {
    return provideInstance(module);
  }

  public static Map<String, ParkEntry> provideInstance(HarmonyUIModule module) {
    return proxyProvideParkEntries(module);
  }

  public static HarmonyUIModule_ProvideParkEntriesFactory create(HarmonyUIModule module) {
    return new HarmonyUIModule_ProvideParkEntriesFactory(module);
  }

  public static Map<String, ParkEntry> proxyProvideParkEntries(HarmonyUIModule instance) {
    // A null map from the module throws a NullPointerException with this message, so consumers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideParkEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
