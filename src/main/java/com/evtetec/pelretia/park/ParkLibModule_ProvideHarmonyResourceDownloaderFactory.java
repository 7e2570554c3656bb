/*
 * Supplies the ResourceDownloader by passing a ProxyFactory and a concrete
 * HarmonyResourceDownloaderImpl to ParkLibModule.provideHarmonyResourceDownloader. That module
 * method chooses the object returned under the interface type. Both inputs are resolved on every
 * get() before the module runs. The concrete downloader is therefore always obtained from its
 * provider, whatever the module then does with it.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.manager.HarmonyResourceDownloaderImpl;
import com.evtetec.pelretia.park.manager.ResourceDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideHarmonyResourceDownloaderFactory implements Factory<ResourceDownloader> {
  private final ParkLibModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Provides the concrete downloader; consumers of this factory see only the ResourceDownloader
   * interface.
   */
  private final Provider<HarmonyResourceDownloaderImpl> resourceDownloaderProvider;

  public ParkLibModule_ProvideHarmonyResourceDownloaderFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HarmonyResourceDownloaderImpl> resourceDownloaderProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.resourceDownloaderProvider = resourceDownloaderProvider;
  }

  @Override
  public ResourceDownloader get() {
    return provideInstance(module, proxyFactoryProvider, resourceDownloaderProvider);
  }

  public static ResourceDownloader provideInstance(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HarmonyResourceDownloaderImpl> resourceDownloaderProvider) {
    // The ProxyFactory is resolved first and the concrete downloader second, matching the
    // parameter order of the module method.
    return proxyProvideHarmonyResourceDownloader(module, proxyFactoryProvider.get(), resourceDownloaderProvider.get());
  }

  public static ParkLibModule_ProvideHarmonyResourceDownloaderFactory create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HarmonyResourceDownloaderImpl> resourceDownloaderProvider) {
    return new ParkLibModule_ProvideHarmonyResourceDownloaderFactory(module, proxyFactoryProvider, resourceDownloaderProvider);
  }

  public static ResourceDownloader proxyProvideHarmonyResourceDownloader(ParkLibModule instance, ProxyFactory proxyFactory, HarmonyResourceDownloaderImpl resourceDownloader) {
    // A null from the module is not allowed here and throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideHarmonyResourceDownloader(proxyFactory, resourceDownloader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
