/*
 * Dagger Factory for DiningFacetStrategy that builds a new instance on each get(), reading the
 * FacetCategoryConfig from its provider at that moment. The static create wraps a provider in a
 * factory, and provideInstance builds a strategy from a provider without needing a factory
 * instance.
 */
package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningFacetStrategy_Factory implements Factory<DiningFacetStrategy> {
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  public DiningFacetStrategy_Factory(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
  }

  @Override
  public DiningFacetStrategy get() {
    return provideInstance(facetCategoryConfigProvider);
  }

  public static DiningFacetStrategy provideInstance(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
    return new DiningFacetStrategy(facetCategoryConfigProvider.get());
  }

  public static DiningFacetStrategy_Factory create(Provider<FacetCategoryConfig> facetCategoryConfigProvider) {
    return new DiningFacetStrategy_Factory(facetCategoryConfigProvider);
  }
}
