/*
 * Exposes a BusinessStatusDelegateAdapter under the general DelegateAdapter type for Dagger by
 * passing it through FacilityDetailModule.provideBusinessStatusDelegateAdapter. get() resolves the
 * concrete adapter from its provider, hands it to the module method via the proxy and rejects a
 * null result. The module is held directly rather than through a provider, so every call uses the
 * same module object.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.BusinessStatusDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Typed as a Factory of DelegateAdapter, so consumers of this binding see only that type, not the
 * concrete adapter class.
 */
public final class FacilityDetailModule_ProvideBusinessStatusDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<BusinessStatusDelegateAdapter> businessStatusDelegateAdapterProvider;

  public FacilityDetailModule_ProvideBusinessStatusDelegateAdapterFactory(FacilityDetailModule module,
      Provider<BusinessStatusDelegateAdapter> businessStatusDelegateAdapterProvider) {
    this.module = module;
    this.businessStatusDelegateAdapterProvider = businessStatusDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, businessStatusDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<BusinessStatusDelegateAdapter> businessStatusDelegateAdapterProvider) {
    // The concrete adapter is resolved first and then passed to the module method, on every call.
    return proxyProvideBusinessStatusDelegateAdapter(module, businessStatusDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideBusinessStatusDelegateAdapterFactory create(
      FacilityDetailModule module,
      Provider<BusinessStatusDelegateAdapter> businessStatusDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideBusinessStatusDelegateAdapterFactory(module, businessStatusDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideBusinessStatusDelegateAdapter(FacilityDetailModule instance,
      BusinessStatusDelegateAdapter businessStatusDelegateAdapter) {
    DelegateAdapter delegateAdapter = instance.provideBusinessStatusDelegateAdapter(businessStatusDelegateAdapter);
    // A null from the module method throws NullPointerException with this message instead of
    // letting null reach the graph.
    return Preconditions.checkNotNull(delegateAdapter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
