/*
 * Factory form of TicketsAndPassesModule.provideOfflineContentManager. get() resolves the
 * ProxyFactory and OfflineContentManagerImpl Providers, hands both to the module, and returns what
 * ProxyFactory.createProxy gave back after a null check. Nothing is cached, so each get() calls
 * the module method again. How many OfflineContentManagerImpl objects that yields depends on the
 * implementation Provider.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideOfflineContentManagerFactory implements Factory<OfflineContentManager> {
  private final TicketsAndPassesModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Supplies the implementation to be wrapped; callers of get() receive the OfflineContentManager
   * interface, not this Impl type.
   */
  private final Provider<OfflineContentManagerImpl> offlineContentManagerProvider;

  public TicketsAndPassesModule_ProvideOfflineContentManagerFactory(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<OfflineContentManagerImpl> offlineContentManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.offlineContentManagerProvider = offlineContentManagerProvider;
  }

  @Override
  public OfflineContentManager get() {
    return provideInstance(module, proxyFactoryProvider, offlineContentManagerProvider);
  }

  public static OfflineContentManager provideInstance(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<OfflineContentManagerImpl> offlineContentManagerProvider) {
    // The ProxyFactory is resolved before the implementation, because Java evaluates arguments
    // left to right.
    return proxyProvideOfflineContentManager(
        module, proxyFactoryProvider.get(), offlineContentManagerProvider.get());
  }

  public static TicketsAndPassesModule_ProvideOfflineContentManagerFactory create(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<OfflineContentManagerImpl> offlineContentManagerProvider) {
    return new TicketsAndPassesModule_ProvideOfflineContentManagerFactory(
        module, proxyFactoryProvider, offlineContentManagerProvider);
  }

  public static OfflineContentManager proxyProvideOfflineContentManager(
      TicketsAndPassesModule instance,
      ProxyFactory proxyFactory,
      OfflineContentManagerImpl offlineContentManager) {
    // If the module passes back a null from createProxy, this throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        instance.provideOfflineContentManager(proxyFactory, offlineContentManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
