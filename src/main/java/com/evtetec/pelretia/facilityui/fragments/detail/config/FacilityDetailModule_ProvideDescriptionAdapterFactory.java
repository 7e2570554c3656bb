/*
 * Produces the description section's DelegateAdapter by handing a
 * FacilityDescriptionDelegateAdapter from its provider to the module's provideDescriptionAdapter.
 * The instance path, get() then provideInstance then proxyProvideDescriptionAdapter, is the same
 * one the static entry points use. The module method therefore runs once for every get() and never
 * at construction.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the description section adapter as a DelegateAdapter, made by the module from the
 * injected FacilityDescriptionDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideDescriptionAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Resolved lazily: nothing is pulled from it until get() or provideInstance runs.
   */
  private final Provider<FacilityDescriptionDelegateAdapter> facilityDescriptionDelegateAdapterProvider;

  /**
   * No null checks here; a null module or provider shows up only later, as a NullPointerException
   * when get() runs.
   */
  public FacilityDetailModule_ProvideDescriptionAdapterFactory(FacilityDetailModule module,
      Provider<FacilityDescriptionDelegateAdapter> facilityDescriptionDelegateAdapterProvider) {
    this.module = module;
    this.facilityDescriptionDelegateAdapterProvider = facilityDescriptionDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityDescriptionDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityDescriptionDelegateAdapter> facilityDescriptionDelegateAdapterProvider) {
    return proxyProvideDescriptionAdapter(module, facilityDescriptionDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideDescriptionAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityDescriptionDelegateAdapter> facilityDescriptionDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDescriptionAdapterFactory(module, facilityDescriptionDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideDescriptionAdapter(FacilityDetailModule instance,
      FacilityDescriptionDelegateAdapter adapter) {
    // A null return from the module method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideDescriptionAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
