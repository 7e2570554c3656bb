/*
 * Supplies the detail screen's tour-times DelegateAdapter to Dagger. get() takes a
 * TourTimesDelegateAdapter from the injected provider and passes it to
 * FacilityDetailModule.provideTourTimesAdapter, and that method's result becomes the binding. The
 * static create and provideInstance methods let a component build the factory or obtain the value
 * without keeping an instance. Nothing is cached, so every get() asks the provider and the module
 * again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.TourTimesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideTourTimesAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The provider is called on each get() rather than at construction, so the concrete adapter is
   * built only when the binding is requested.
   */
  private final Provider<TourTimesDelegateAdapter> tourTimesDelegateAdapterProvider;

  public FacilityDetailModule_ProvideTourTimesAdapterFactory(FacilityDetailModule module,
      Provider<TourTimesDelegateAdapter> tourTimesDelegateAdapterProvider) {
    this.module = module;
    this.tourTimesDelegateAdapterProvider = tourTimesDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, tourTimesDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      FacilityDetailModule module,
      Provider<TourTimesDelegateAdapter> tourTimesDelegateAdapterProvider) {
    return proxyProvideTourTimesAdapter(module, tourTimesDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideTourTimesAdapterFactory create(
      FacilityDetailModule module,
      Provider<TourTimesDelegateAdapter> tourTimesDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideTourTimesAdapterFactory(module, tourTimesDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideTourTimesAdapter(FacilityDetailModule instance,
      TourTimesDelegateAdapter adapter) {
    // If the module method returns null, this throws a NullPointerException with the message below
    // instead of passing null to the adapter list.
    return Preconditions.checkNotNull(instance.provideTourTimesAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
