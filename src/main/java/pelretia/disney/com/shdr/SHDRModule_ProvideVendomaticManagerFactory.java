/*
 * Supplies the RemoteConfigManager binding by resolving a ProxyFactory and a
 * RemoteConfigManagerImpl, then passing both to SHDRModule.provideVendomaticManager. Control runs
 * from get() to provideInstance to proxyProvideVendomaticManager, and the static create and proxy
 * methods let the same wiring be built or invoked without an instance. No result is kept, so each
 * get() repeats both lookups and the module call.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideVendomaticManagerFactory implements Factory<RemoteConfigManager> {
  private final SHDRModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteConfigManagerImpl> vendomaticManagerProvider;

  public SHDRModule_ProvideVendomaticManagerFactory(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigManagerImpl> vendomaticManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.vendomaticManagerProvider = vendomaticManagerProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return provideInstance(module, proxyFactoryProvider, vendomaticManagerProvider);
  }

  public static RemoteConfigManager provideInstance(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigManagerImpl> vendomaticManagerProvider) {
    // Arguments are evaluated left to right, so the ProxyFactory provider is always queried before
    // the RemoteConfigManagerImpl provider, and an exception from the first stops the second from
    // running.
    return proxyProvideVendomaticManager(module, proxyFactoryProvider.get(), vendomaticManagerProvider.get());
  }

  public static SHDRModule_ProvideVendomaticManagerFactory create(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigManagerImpl> vendomaticManagerProvider) {
    return new SHDRModule_ProvideVendomaticManagerFactory(module, proxyFactoryProvider, vendomaticManagerProvider);
  }

  public static RemoteConfigManager proxyProvideVendomaticManager(SHDRModule instance,
      ProxyFactory proxyFactory, RemoteConfigManagerImpl vendomaticManager) {
    // A null from the module fails here with a NullPointerException rather than reaching injection
    // sites.
    return Preconditions.checkNotNull(instance.provideVendomaticManager(proxyFactory, vendomaticManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
