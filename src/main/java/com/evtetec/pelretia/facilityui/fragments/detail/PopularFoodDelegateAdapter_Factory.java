/*
 * Supplies PopularFoodDelegateAdapter instances for Dagger from a single FacilityUIManager
 * provider, which get() resolves through provideInstance on every call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularFoodDelegateAdapter_Factory implements Factory<PopularFoodDelegateAdapter> {
  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  /**
   * Holds the provider unresolved; the manager is obtained only when an adapter is built.
   */
  public PopularFoodDelegateAdapter_Factory(Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public PopularFoodDelegateAdapter get() {
    return provideInstance(facilityUIManagerProvider);
  }

  public static PopularFoodDelegateAdapter provideInstance(
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // Whether successive adapters share one manager depends on the provider's scope, not on this
    // factory.
    return new PopularFoodDelegateAdapter(facilityUIManagerProvider.get());
  }

  public static PopularFoodDelegateAdapter_Factory create(
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new PopularFoodDelegateAdapter_Factory(facilityUIManagerProvider);
  }

  public static PopularFoodDelegateAdapter newPopularFoodDelegateAdapter(FacilityUIManager facilityUIManager) {
    // Takes a resolved manager directly and skips the provider.
    return new PopularFoodDelegateAdapter(facilityUIManager);
  }
}
