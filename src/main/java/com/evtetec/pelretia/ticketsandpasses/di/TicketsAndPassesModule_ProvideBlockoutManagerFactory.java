/*
 * Hands a BlockoutManager to injection: each get call pulls a BlockoutManagerImpl from its
 * provider and passes it through the module's provideBlockoutManager. The module and the provider
 * are fixed at construction, and create is a static shortcut for the constructor. A null from the
 * module is rejected with a NullPointerException that carries the @Provides message.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideBlockoutManagerFactory implements Factory<BlockoutManager> {
  private final TicketsAndPassesModule module;

  private final Provider<BlockoutManagerImpl> blockoutManagerProvider;

  public TicketsAndPassesModule_ProvideBlockoutManagerFactory(TicketsAndPassesModule module,
      Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null argument is stored
    // and fails at the first get.
    assert module != null;
    this.module = module;
    assert blockoutManagerProvider != null;
    this.blockoutManagerProvider = blockoutManagerProvider;
  }

  @Override
  public BlockoutManager get() {
    return Preconditions.checkNotNull(
        module.provideBlockoutManager(blockoutManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockoutManager> create(
      TicketsAndPassesModule module,
      Provider<BlockoutManagerImpl> blockoutManagerProvider) {
    return new TicketsAndPassesModule_ProvideBlockoutManagerFactory(module, blockoutManagerProvider);
  }
}
