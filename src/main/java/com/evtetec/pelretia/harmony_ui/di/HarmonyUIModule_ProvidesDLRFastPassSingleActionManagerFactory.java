/*
 * Supplies a HarmonyInteractionEnforcementManager by calling
 * HarmonyUIModule.providesDLRFastPassSingleActionManager, which takes no arguments. get() and
 * provideInstance both route to proxyProvidesDLRFastPassSingleActionManager, which rejects a null
 * result; nothing is cached here, so each get() calls the module method again.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory implements Factory<HarmonyInteractionEnforcementManager> {
  private final HarmonyUIModule module;

  public HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory(HarmonyUIModule module) {
    this.module = module;
  }

  @Override
  public HarmonyInteractionEnforcementManager get() {
    return provideInstance(module);
  }

  public static HarmonyInteractionEnforcementManager provideInstance(HarmonyUIModule module) {
    return proxyProvidesDLRFastPassSingleActionManager(module);
  }

  public static HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory create(HarmonyUIModule module) {
    return new HarmonyUIModule_ProvidesDLRFastPassSingleActionManagerFactory(module);
  }

  public static HarmonyInteractionEnforcementManager proxyProvidesDLRFastPassSingleActionManager(HarmonyUIModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesDLRFastPassSingleActionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
