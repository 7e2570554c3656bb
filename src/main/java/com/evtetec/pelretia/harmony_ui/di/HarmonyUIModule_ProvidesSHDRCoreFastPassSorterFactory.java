/*
 * Supplies a HarmonySorter by calling HarmonyUIModule.providesSHDRCoreFastPassSorter, with no
 * other dependencies. get() routes through provideInstance to proxyProvidesSHDRCoreFastPassSorter,
 * which throws NullPointerException if the module returns null; nothing is cached, so each get()
 * calls the module again.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory implements Factory<HarmonySorter> {
  private final HarmonyUIModule module;

  public HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory(HarmonyUIModule module) {
    this.module = module;
  }

  @Override
  public HarmonySorter get() {
    return provideInstance(module);
  }

  public static HarmonySorter provideInstance(HarmonyUIModule module) {
    return proxyProvidesSHDRCoreFastPassSorter(module);
  }

  public static HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory create(HarmonyUIModule module) {
    // Only stores the module; the sorter is not built until get() is called.
    return new HarmonyUIModule_ProvidesSHDRCoreFastPassSorterFactory(module);
  }

  public static HarmonySorter proxyProvidesSHDRCoreFastPassSorter(HarmonyUIModule instance) {
    return Preconditions.checkNotNull(
        instance.providesSHDRCoreFastPassSorter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
