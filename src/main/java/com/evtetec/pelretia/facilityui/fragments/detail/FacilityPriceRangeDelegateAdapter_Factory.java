/*
 * Dagger factory for FacilityPriceRangeDelegateAdapter; each get() takes a fresh Context from the
 * provider and constructs a new adapter.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityPriceRangeDelegateAdapter_Factory implements Factory<FacilityPriceRangeDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public FacilityPriceRangeDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityPriceRangeDelegateAdapter get() {
    return provideInstance(contextProvider);
  }

  public static FacilityPriceRangeDelegateAdapter provideInstance(Provider<Context> contextProvider) {
    return new FacilityPriceRangeDelegateAdapter(contextProvider.get());
  }

  /**
   * Static creation point that returns a new factory wrapping the given provider, with no shared
   * instance.
   */
  public static FacilityPriceRangeDelegateAdapter_Factory create(Provider<Context> contextProvider) {
    return new FacilityPriceRangeDelegateAdapter_Factory(contextProvider);
  }
}
