/*
 * Binds the DelegateAdapter for the entertainment duration section by passing an
 * EntertainmentDurationDelegateAdapter from its provider through the module's
 * provideEntertaimentDurationAdapter. get() calls the static provideInstance, which resolves the
 * provider once. It hands the value to proxyProvideEntertaimentDurationAdapter, which calls the
 * module and checks the result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the entertainment duration section adapter as a DelegateAdapter, made by the module from the
 * injected EntertainmentDurationDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Module instance whose provideEntertaimentDurationAdapter turns the adapter into the binding.
   */
  private final FacilityDetailModule module;

  private final Provider<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterProvider;

  public FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory(FacilityDetailModule module,
      Provider<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterProvider) {
    this.module = module;
    this.entertainmentDurationDelegateAdapterProvider = entertainmentDurationDelegateAdapterProvider;
  }

  /**
   * Nothing is cached: every call resolves the provider and calls the module method again.
   */
  @Override
  public DelegateAdapter get() {
    return provideInstance(module, entertainmentDurationDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterProvider) {
    return proxyProvideEntertaimentDurationAdapter(module, entertainmentDurationDelegateAdapterProvider.get());
  }

  /**
   * Same as calling the constructor; nothing is resolved until get().
   */
  public static FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory create(FacilityDetailModule module,
      Provider<EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory(module, entertainmentDurationDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideEntertaimentDurationAdapter(FacilityDetailModule instance,
      EntertainmentDurationDelegateAdapter adapter) {
    // A null from the module method is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideEntertaimentDurationAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
