/*
 * Supplies ACPAPIClient by calling ParkLibModule.provideACPAPIClient with a ProxyFactory and an
 * ACPAPIClientImpl taken from its two providers, and rejects a null result. It keeps no instance
 * of its own, so each get() asks both providers again and calls the module method again.
 */
package com.evtetec.pelretia.park;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPAPIClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideACPAPIClientFactory implements Factory<ACPAPIClient> {
  private final ParkLibModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<ACPAPIClientImpl> acpapiClientProvider;

  public ParkLibModule_ProvideACPAPIClientFactory(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> acpapiClientProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.acpapiClientProvider = acpapiClientProvider;
  }

  @Override 
  public ACPAPIClient get() {  
    // Delegates to the static path, so instance and static callers get the same behaviour.
    return provideInstance(module, proxyFactoryProvider, acpapiClientProvider);
  }

  public static ACPAPIClient provideInstance(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> acpapiClientProvider) {
    // Each provider's get() is called once per invocation, proxy factory first and then the
    // implementation.
    return proxyProvideACPAPIClient(module, proxyFactoryProvider.get(), acpapiClientProvider.get());
  }

  public static ParkLibModule_ProvideACPAPIClientFactory create(ParkLibModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ACPAPIClientImpl> acpapiClientProvider) {  
    return new ParkLibModule_ProvideACPAPIClientFactory(module, proxyFactoryProvider, acpapiClientProvider);
  }

  /** Proxies {@link ParkLibModule#provideACPAPIClient(ProxyFactory, ACPAPIClientImpl)}. */
  public static ACPAPIClient proxyProvideACPAPIClient(ParkLibModule instance, ProxyFactory proxyFactory, ACPAPIClientImpl acpapiClient) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideACPAPIClient(proxyFactory, acpapiClient), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
