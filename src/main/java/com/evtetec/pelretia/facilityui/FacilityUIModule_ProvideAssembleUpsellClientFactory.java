/*
 * Dagger Factory that produces an AssembleUpsellManager by passing a ProxyFactory and an
 * AssembleUpsellManagerImpl to FacilityUIModule.provideAssembleUpsellClient. get() forwards to
 * provideInstance, which takes a value from each provider and then calls
 * proxyProvideAssembleUpsellClient, and that method calls the module and rejects a null result.
 * Nothing is cached here, so whether callers share one manager depends on the providers and the
 * module.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager;
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideAssembleUpsellClientFactory implements Factory<AssembleUpsellManager> {
  private final FacilityUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<AssembleUpsellManagerImpl> assembleUpsellClientImplProvider;

  public FacilityUIModule_ProvideAssembleUpsellClientFactory(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AssembleUpsellManagerImpl> assembleUpsellClientImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.assembleUpsellClientImplProvider = assembleUpsellClientImplProvider;
  }

  @Override
  public AssembleUpsellManager get() {
    return provideInstance(module, proxyFactoryProvider, assembleUpsellClientImplProvider);
  }

  public static AssembleUpsellManager provideInstance(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AssembleUpsellManagerImpl> assembleUpsellClientImplProvider) {
    // Both providers are queried on every call, the proxy factory first and the implementation
    // second.
    return proxyProvideAssembleUpsellClient(module, proxyFactoryProvider.get(), assembleUpsellClientImplProvider.get());
  }

  public static FacilityUIModule_ProvideAssembleUpsellClientFactory create(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<AssembleUpsellManagerImpl> assembleUpsellClientImplProvider) {
    // Static creation entry point: it only stores the arguments and calls none of them, so no
    // dependency is resolved until get() runs.
    return new FacilityUIModule_ProvideAssembleUpsellClientFactory(module, proxyFactoryProvider, assembleUpsellClientImplProvider);
  }

  public static AssembleUpsellManager proxyProvideAssembleUpsellClient(FacilityUIModule instance,
      ProxyFactory proxyFactory, AssembleUpsellManagerImpl assembleUpsellClientImpl) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of passing null to the caller.
    return Preconditions.checkNotNull(instance.provideAssembleUpsellClient(proxyFactory, assembleUpsellClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }

}
