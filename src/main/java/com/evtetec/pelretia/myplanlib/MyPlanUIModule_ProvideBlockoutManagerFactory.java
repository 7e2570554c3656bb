/*
 * Produces the BlockoutManager from MyPlanUIModule.provideBlockoutManager for injection. get()
 * delegates to provideInstance, which resolves a BlockoutManagerImpl from its Provider. It passes
 * that through proxyProvideBlockoutManager for the module call and null check.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.manager.BlockoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideBlockoutManagerFactory implements Factory<BlockoutManager> {
  private final MyPlanUIModule module;

  private final Provider<BlockoutManagerImpl> blockoutManagerProvider;

  public MyPlanUIModule_ProvideBlockoutManagerFactory(
      MyPlanUIModule module,
      Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    this.module = module;
    this.blockoutManagerProvider = blockoutManagerProvider;
  }

  @Override
  public BlockoutManager get() {
    return provideInstance(module, blockoutManagerProvider);
  }

  public static BlockoutManager provideInstance(
      MyPlanUIModule module,
      Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    // Each call resolves the implementation afresh; the module returns that same object typed as
    // BlockoutManager.
    return proxyProvideBlockoutManager(module, blockoutManagerProvider.get());
  }

  public static MyPlanUIModule_ProvideBlockoutManagerFactory create(
      MyPlanUIModule module,
      Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    return new MyPlanUIModule_ProvideBlockoutManagerFactory(module, blockoutManagerProvider);
  }

  public static BlockoutManager proxyProvideBlockoutManager(
      MyPlanUIModule instance,
      BlockoutManagerImpl blockoutManager) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideBlockoutManager(blockoutManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
