/*
 * Produces the POIApiClient from GeoLocationModule for injection. get() resolves the ProxyFactory
 * and POIApiClientImp providers, passes both to the module's provide method and rejects a null
 * result. The factory keeps no instance between calls, so each get() asks the providers and the
 * module again. Any single-instance behaviour comes from whatever component holds this factory.
 */
package com.evtetec.shdr.geo_location;

import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.geo_location.service.POIApiClientImp;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeoLocationModule_ProvidePOIApiClientFactory implements Factory<POIApiClient> {
  private final GeoLocationModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<POIApiClientImp> poiApiClientImpProvider;

  public GeoLocationModule_ProvidePOIApiClientFactory(
      GeoLocationModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<POIApiClientImp> poiApiClientImpProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.poiApiClientImpProvider = poiApiClientImpProvider;
  }

  @Override
  public POIApiClient get() {
    return provideInstance(module, proxyFactoryProvider, poiApiClientImpProvider);
  }

  public static POIApiClient provideInstance(
      GeoLocationModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<POIApiClientImp> poiApiClientImpProvider) {
    // Each provider is resolved at call time, ProxyFactory first and then the real client.
    return proxyProvidePOIApiClient(
        module, proxyFactoryProvider.get(), poiApiClientImpProvider.get());
  }

  public static GeoLocationModule_ProvidePOIApiClientFactory create(
      GeoLocationModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<POIApiClientImp> poiApiClientImpProvider) {
    return new GeoLocationModule_ProvidePOIApiClientFactory(
        module, proxyFactoryProvider, poiApiClientImpProvider);
  }

  public static POIApiClient proxyProvidePOIApiClient(
      GeoLocationModule instance,
      ProxyFactory proxyFactory,
      POIApiClientImp realPOIApiClient) {
    // A null from the module method throws NullPointerException with this message instead of
    // passing null on to dependents.
    return Preconditions.checkNotNull(
        instance.providePOIApiClient(proxyFactory, realPOIApiClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
