/*
 * Creates FacilityFacetDelegateAdapter instances for Dagger from a Context provider and a
 * FacetCategory.FacetCategoryTypes provider. get() forwards to the static provideInstance, which
 * resolves both and constructs the adapter. create() wraps providers, and
 * newFacilityFacetDelegateAdapter takes values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.model.FacetCategory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityFacetDelegateAdapter_Factory implements Factory<FacilityFacetDelegateAdapter> {
  private final Provider<Context> contextProvider;

  /**
   * The facet category comes from injection, so the binding in scope decides which category the
   * adapter handles.
   */
  private final Provider<FacetCategory.FacetCategoryTypes> categoryProvider;

  public FacilityFacetDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    this.contextProvider = contextProvider;
    this.categoryProvider = categoryProvider;
  }

  @Override
  public FacilityFacetDelegateAdapter get() {
    return provideInstance(contextProvider, categoryProvider);
  }

  public static FacilityFacetDelegateAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    // The context is resolved first, then the category, and a new adapter is returned each time.
    return new FacilityFacetDelegateAdapter(contextProvider.get(), categoryProvider.get());
  }

  public static FacilityFacetDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FacetCategory.FacetCategoryTypes> categoryProvider) {
    return new FacilityFacetDelegateAdapter_Factory(contextProvider, categoryProvider);
  }

  public static FacilityFacetDelegateAdapter newFacilityFacetDelegateAdapter(Context context,
      FacetCategory.FacetCategoryTypes category) {
    return new FacilityFacetDelegateAdapter(context, category);
  }
}
