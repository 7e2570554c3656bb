/*
 * Returns a DelegateAdapter that FacilityDetailModule.provideFastPassServiceAdapter builds from a
 * FacilityDisneyFastPassServiceDelegateAdapter, which is fetched from an injected provider on
 * every request. get() forwards to provideInstance, provideInstance resolves the dependency and
 * passes it to the proxy, and the proxy calls the module and rejects a null result. The module and
 * provider set at construction are the only shared state.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDisneyFastPassServiceDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Declared to yield DelegateAdapter rather than the concrete service adapter type, so consumers
 * see the module's return type.
 */
public final class FacilityDetailModule_ProvideFastPassServiceAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityDisneyFastPassServiceDelegateAdapter> disneyFastPassServiceDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFastPassServiceAdapterFactory(FacilityDetailModule module,
      Provider<FacilityDisneyFastPassServiceDelegateAdapter> disneyFastPassServiceDelegateAdapterProvider) {
    this.module = module;
    // No validation: a null provider here fails with a NullPointerException at the first get().
    this.disneyFastPassServiceDelegateAdapterProvider = disneyFastPassServiceDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, disneyFastPassServiceDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityDisneyFastPassServiceDelegateAdapter> disneyFastPassServiceDelegateAdapterProvider) {
    // Two get() calls mean two provider lookups and two module calls; nothing is reused by this
    // class.
    return proxyProvideFastPassServiceAdapter(module, disneyFastPassServiceDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFastPassServiceAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityDisneyFastPassServiceDelegateAdapter> disneyFastPassServiceDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFastPassServiceAdapterFactory(module, disneyFastPassServiceDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFastPassServiceAdapter(FacilityDisneyFastPassServiceDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFastPassServiceAdapter(FacilityDetailModule instance,
      FacilityDisneyFastPassServiceDelegateAdapter arg) {
    // Only the value from the module is null-checked; the service adapter argument is forwarded as
    // obtained.
    return Preconditions.checkNotNull(instance.provideFastPassServiceAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
