/*
 * Creates FacilityFacetGroupDelegateAdapter instances for Dagger from a Context provider and a
 * FacetCategory.FacetCategoryTypes provider, the same pair FacilityFacetDelegateAdapter_Factory
 * uses. get() routes to the static provideInstance, which resolves both and calls the constructor.
 * create() wraps providers, and newFacilityFacetGroupDelegateAdapter constructs from values the
 * caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.model.FacetCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityFacetGroupDelegateAdapter_Factory implements Factory<FacilityFacetGroupDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * The category value reaching the adapter is whatever the injected binding for
   * FacetCategoryTypes yields at get() time.
   */
  private final Provider<FacetCategory.FacetCategoryTypes> categoryProvider;

  public FacilityFacetGroupDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    this.contextProvider = contextProvider;
    this.categoryProvider = categoryProvider;
  }

  @Override
  public FacilityFacetGroupDelegateAdapter get() {
    return provideInstance(contextProvider, categoryProvider);
  }

  public static FacilityFacetGroupDelegateAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    // Arguments are evaluated left to right, context first, and every call returns a new adapter.
    return new FacilityFacetGroupDelegateAdapter(contextProvider.get(), categoryProvider.get());
  }

  public static FacilityFacetGroupDelegateAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    return new FacilityFacetGroupDelegateAdapter_Factory(contextProvider, categoryProvider);
  }

  public static FacilityFacetGroupDelegateAdapter newFacilityFacetGroupDelegateAdapter(
      Context context, FacetCategory.FacetCategoryTypes category) {
    return new FacilityFacetGroupDelegateAdapter(context, category);
  }
}
