/*
 * Produces BeaconApiClient by pulling a ProxyFactory and a BeaconApiClientImp from their providers
 * and passing them to ProximityModule.provideBeaconApiClient. The static methods let the same
 * steps run without a factory instance.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClientImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityModule_ProvideBeaconApiClientFactory implements Factory<BeaconApiClient> {
  private final ProximityModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<BeaconApiClientImp> clientImpProvider;

  public ProximityModule_ProvideBeaconApiClientFactory(ProximityModule module,
      Provider<ProxyFactory> factoryProvider, Provider<BeaconApiClientImp> clientImpProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.clientImpProvider = clientImpProvider;
  }

  @Override
  public BeaconApiClient get() {
    // Each call pulls both providers again and calls the module method anew; this class keeps no
    // instance.
    return provideInstance(module, factoryProvider, clientImpProvider);
  }

  public static BeaconApiClient provideInstance(ProximityModule module,
      Provider<ProxyFactory> factoryProvider, Provider<BeaconApiClientImp> clientImpProvider) {
    return proxyProvideBeaconApiClient(module, factoryProvider.get(), clientImpProvider.get());
  }

  public static ProximityModule_ProvideBeaconApiClientFactory create(ProximityModule module,
      Provider<ProxyFactory> factoryProvider, Provider<BeaconApiClientImp> clientImpProvider) {
    return new ProximityModule_ProvideBeaconApiClientFactory(module, factoryProvider, clientImpProvider);
  }

  public static BeaconApiClient proxyProvideBeaconApiClient(ProximityModule instance, ProxyFactory proxyFactory, BeaconApiClientImp beaconApiClientImp) {
    // A null from the module method throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideBeaconApiClient(proxyFactory, beaconApiClientImp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
