/*
 * Supplies a MyPlanFastPassInteractionEnforcementManager straight from MyPlanUIModule, which needs
 * no other dependencies, and rejects a null result.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.fragments.fastpass.MyPlanFastPassInteractionEnforcementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory implements Factory<MyPlanFastPassInteractionEnforcementManager> {
  private final MyPlanUIModule module;

  public MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory(MyPlanUIModule module) {
    this.module = module;
  }

  @Override
  public MyPlanFastPassInteractionEnforcementManager get() {
    // No providers are involved, so each call goes directly to the module method with nothing
    // cached here.
    return provideInstance(module);
  }

  public static MyPlanFastPassInteractionEnforcementManager provideInstance(MyPlanUIModule module) {
    return proxyProvidesDLRFastPassSingleActionManager(module);
  }

  public static MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory create(
      MyPlanUIModule module) {
    return new MyPlanUIModule_ProvidesDLRFastPassSingleActionManagerFactory(module);
  }

  public static MyPlanFastPassInteractionEnforcementManager proxyProvidesDLRFastPassSingleActionManager(
      MyPlanUIModule instance) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.providesDLRFastPassSingleActionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
