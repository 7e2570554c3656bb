/*
 * Supplies a DSPScheduleApiClient by handing the module a ProxyFactory and a
 * DSPScheduleApiClientImpl, each taken from its own provider, and returning whatever the module
 * builds from them. The module instance and both providers are fixed at construction. Each get()
 * call fetches fresh values from the providers and runs the module method again. create builds the
 * factory, while proxyProvideDSPScheduleApiClient lets callers skip the providers and pass ready
 * objects.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.business.DSPScheduleApiClient;
import com.evtetec.pelretia.facility.business.DSPScheduleApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideDSPScheduleApiClientFactory implements Factory<DSPScheduleApiClient> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DSPScheduleApiClientImpl> dspScheduleApiClientProvider;

  public ParkLibModule_ProvideDSPScheduleApiClientFactory(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DSPScheduleApiClientImpl> dspScheduleApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.dspScheduleApiClientProvider = dspScheduleApiClientProvider;
  }

  @Override
  public DSPScheduleApiClient get() {
    return provideInstance(module, proxyFactoryProvider, dspScheduleApiClientProvider);
  }

  public static DSPScheduleApiClient provideInstance(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DSPScheduleApiClientImpl> dspScheduleApiClientProvider) {
    // The ProxyFactory provider is read before the implementation provider, following Java's
    // left-to-right argument evaluation. If either get() throws, the module is never called.
    return proxyProvideDSPScheduleApiClient(module, proxyFactoryProvider.get(), dspScheduleApiClientProvider.get());
  }

  public static ParkLibModule_ProvideDSPScheduleApiClientFactory create(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DSPScheduleApiClientImpl> dspScheduleApiClientProvider) {
    return new ParkLibModule_ProvideDSPScheduleApiClientFactory(module, proxyFactoryProvider, dspScheduleApiClientProvider);
  }

  public static DSPScheduleApiClient proxyProvideDSPScheduleApiClient(ParkLibModule instance,
      ProxyFactory proxyFactory, DSPScheduleApiClientImpl dSPScheduleApiClientImpl) {
    return Preconditions.checkNotNull(instance.provideDSPScheduleApiClient(proxyFactory, dSPScheduleApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
