/*
 * Builds FacilityDetailScreenConfigsWrapper instances for Dagger from two providers, one for the
 * section adapter map and one for the default config map. Each get call asks both providers afresh
 * and constructs a new wrapper; this factory itself keeps no instance.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DetailScreenConfig;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FacilityDetailScreenConfigsWrapper_Factory implements Factory<FacilityDetailScreenConfigsWrapper> {
  private final Provider<Map<String, DelegateAdapter>> sectionsProvider;
  private final Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider;

  public FacilityDetailScreenConfigsWrapper_Factory(
      Provider<Map<String, DelegateAdapter>> sectionsProvider,
      Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider) {
    this.sectionsProvider = sectionsProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public FacilityDetailScreenConfigsWrapper get() {
    // The static provideInstance performs the construction, so it can also be called without a
    // factory instance.
    return provideInstance(sectionsProvider, defaultsProvider);
  }

  public static FacilityDetailScreenConfigsWrapper provideInstance(
      Provider<Map<String, DelegateAdapter>> sectionsProvider,
      Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider) {
    // The sections provider is read before defaults, matching the constructor's argument order.
    return new FacilityDetailScreenConfigsWrapper(sectionsProvider.get(), defaultsProvider.get());
  }

  public static FacilityDetailScreenConfigsWrapper_Factory create(
      Provider<Map<String, DelegateAdapter>> sectionsProvider,
      Provider<Map<FacilityType.FacilityTypes, DetailScreenConfig>> defaultsProvider) {
    return new FacilityDetailScreenConfigsWrapper_Factory(sectionsProvider, defaultsProvider);
  }
}
