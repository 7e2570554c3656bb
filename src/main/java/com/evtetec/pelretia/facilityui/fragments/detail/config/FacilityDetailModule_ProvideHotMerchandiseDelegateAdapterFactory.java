/*
 * Builds a DelegateAdapter for injection by taking a HotMerchandiseDelegateAdapter from its
 * provider and handing it to FacilityDetailModule.provideHotMerchandiseDelegateAdapter. get()
 * passes the stored module and provider to static provideInstance, which resolves the provider and
 * calls the static proxy, and the proxy runs the module method and rejects null. Nothing is
 * resolved at construction or in create, and nothing is cached afterwards, so every get() runs the
 * provider and the module once each.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotMerchandiseDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideHotMerchandiseDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Source of the adapter passed to the module; it is called once per get().
   */
  private final Provider<HotMerchandiseDelegateAdapter> hotMerchandiseDelegateAdapterProvider;

  public FacilityDetailModule_ProvideHotMerchandiseDelegateAdapterFactory(FacilityDetailModule module,
      Provider<HotMerchandiseDelegateAdapter> hotMerchandiseDelegateAdapterProvider) {
    this.module = module;
    this.hotMerchandiseDelegateAdapterProvider = hotMerchandiseDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, hotMerchandiseDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<HotMerchandiseDelegateAdapter> hotMerchandiseDelegateAdapterProvider) {
    return proxyProvideHotMerchandiseDelegateAdapter(module, hotMerchandiseDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideHotMerchandiseDelegateAdapterFactory create(FacilityDetailModule module,
      Provider<HotMerchandiseDelegateAdapter> hotMerchandiseDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideHotMerchandiseDelegateAdapterFactory(module, hotMerchandiseDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideHotMerchandiseDelegateAdapter(FacilityDetailModule instance,
      HotMerchandiseDelegateAdapter hotMerchandiseDelegateAdapter) {
    DelegateAdapter provided = instance.provideHotMerchandiseDelegateAdapter(hotMerchandiseDelegateAdapter);
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
