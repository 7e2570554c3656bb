/*
 * Builds the ACPAPIClient binding from two dependencies. provideInstance resolves the ProxyFactory
 * and then the ACPAPIClientImpl from their Providers, and proxyProvideSupportACPAPIClient hands
 * both to SHDRModule.provideSupportACPAPIClient. The module decides how the two are combined; this
 * factory only orders the lookups and null-checks the result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.support.acp.ACPAPIClient;
import com.evtetec.pelretia.support.acp.ACPAPIClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the support library's ACPAPIClient, proxied so calls run off the caller's thread.
 */
public final class SHDRModule_ProvideSupportACPAPIClientFactory implements Factory<ACPAPIClient> {
  private final SHDRModule module;

  /**
   * Resolved before implProvider on every get(), because Java evaluates the call's arguments left
   * to right.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Looked up afresh on each get(); whether the same implementation object comes back depends on
   * this Provider.
   */
  private final Provider<ACPAPIClientImpl> implProvider;

  public SHDRModule_ProvideSupportACPAPIClientFactory(SHDRModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> implProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public ACPAPIClient get() {
    return provideInstance(module, proxyFactoryProvider, implProvider);
  }

  public static ACPAPIClient provideInstance(SHDRModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> implProvider) {
    return proxyProvideSupportACPAPIClient(module, proxyFactoryProvider.get(), implProvider.get());
  }

  public static SHDRModule_ProvideSupportACPAPIClientFactory create(SHDRModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> implProvider) {
    return new SHDRModule_ProvideSupportACPAPIClientFactory(module, proxyFactoryProvider, implProvider);
  }

  /**
   * A null client from the module throws NullPointerException here, with the message shown.
   */
  public static ACPAPIClient proxyProvideSupportACPAPIClient(SHDRModule instance, ProxyFactory proxyFactory, ACPAPIClientImpl impl) {
    return Preconditions.checkNotNull(instance.provideSupportACPAPIClient(proxyFactory, impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
