/*
 * Builds FacilityDistanceNavigationDelegateAdapter instances for Dagger from three providers:
 * FindOnMapProviderImpl, AnalyticsHelper and FacilityUIManager. The providers are kept as fields
 * and resolved only when get() runs. get() then goes through the static provideInstance, which
 * queries each provider once and passes the results to the constructor in that order. create()
 * wraps providers into a factory, and newFacilityDistanceNavigationDelegateAdapter builds an
 * adapter directly from values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.FindOnMapProviderImpl;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDistanceNavigationDelegateAdapter_Factory implements Factory<FacilityDistanceNavigationDelegateAdapter> {
  private final Provider<FindOnMapProviderImpl> findOnMapProviderImplProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Resolved last of the three, after the find-on-map implementation and the analytics helper.
   */
  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FacilityDistanceNavigationDelegateAdapter_Factory(
      Provider<FindOnMapProviderImpl> findOnMapProviderImplProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    this.findOnMapProviderImplProvider = findOnMapProviderImplProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityDistanceNavigationDelegateAdapter get() {
    // No caching: each get() constructs a new adapter.
    return provideInstance(findOnMapProviderImplProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  public static FacilityDistanceNavigationDelegateAdapter provideInstance(
      Provider<FindOnMapProviderImpl> findOnMapProviderImplProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    // The dependency is the concrete FindOnMapProviderImpl type, so the binding must supply that
    // class itself.
    return new FacilityDistanceNavigationDelegateAdapter(findOnMapProviderImplProvider.get(), analyticsHelperProvider.get(), facilityUIManagerProvider.get());
  }

  public static FacilityDistanceNavigationDelegateAdapter_Factory create(
      Provider<FindOnMapProviderImpl> findOnMapProviderImplProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider) {
    return new FacilityDistanceNavigationDelegateAdapter_Factory(findOnMapProviderImplProvider, analyticsHelperProvider, facilityUIManagerProvider);
  }

  /**
   * Accepts already-resolved dependencies in the same order as the constructor.
   */
  public static FacilityDistanceNavigationDelegateAdapter newFacilityDistanceNavigationDelegateAdapter(
      FindOnMapProviderImpl findOnMapProviderImpl, AnalyticsHelper analyticsHelper,
      FacilityUIManager facilityUIManager) {
    return new FacilityDistanceNavigationDelegateAdapter(findOnMapProviderImpl, analyticsHelper, facilityUIManager);
  }
}
