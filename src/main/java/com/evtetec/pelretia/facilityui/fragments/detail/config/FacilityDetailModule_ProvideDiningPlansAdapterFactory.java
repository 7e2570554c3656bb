/*
 * Binds the DelegateAdapter for the dining plans section. A DiningPlansDelegateAdapter from its
 * provider goes through the module's provideDiningPlansAdapter and comes back typed only as
 * DelegateAdapter. Building the factory resolves nothing; each get() runs the provider lookup and
 * the module call once.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningPlansDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the dining plans section adapter as a DelegateAdapter, made by the module from the
 * injected DiningPlansDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideDiningPlansAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * The module whose provideDiningPlansAdapter is invoked; it is set once and final.
   */
  private final FacilityDetailModule module;

  private final Provider<DiningPlansDelegateAdapter> diningPlansDelegateAdapterProvider;

  public FacilityDetailModule_ProvideDiningPlansAdapterFactory(FacilityDetailModule module,
      Provider<DiningPlansDelegateAdapter> diningPlansDelegateAdapterProvider) {
    this.module = module;
    this.diningPlansDelegateAdapterProvider = diningPlansDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, diningPlansDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<DiningPlansDelegateAdapter> diningPlansDelegateAdapterProvider) {
    // The provider is asked here, so any failure it raises surfaces from get(), not from create or
    // the constructor.
    return proxyProvideDiningPlansAdapter(module, diningPlansDelegateAdapterProvider.get());
  }

  /**
   * Interchangeable with the constructor; both just store the module and the provider.
   */
  public static FacilityDetailModule_ProvideDiningPlansAdapterFactory create(FacilityDetailModule module,
      Provider<DiningPlansDelegateAdapter> diningPlansDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDiningPlansAdapterFactory(module, diningPlansDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideDiningPlansAdapter(FacilityDetailModule instance,
      DiningPlansDelegateAdapter adapter) {
    // A null result from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDiningPlansAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
