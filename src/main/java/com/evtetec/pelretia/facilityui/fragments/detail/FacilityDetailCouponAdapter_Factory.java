/*
 * Produces FacilityDetailCouponAdapter instances for Dagger from two providers, one for
 * FacilityNavigationEntriesProvider and one for AnalyticsHelper. get() delegates to the static
 * provideInstance, which resolves both providers and passes the results to the constructor in that
 * order. create() only wraps providers, and newFacilityDetailCouponAdapter constructs directly
 * from values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDetailCouponAdapter_Factory implements Factory<FacilityDetailCouponAdapter> {
  private final Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public FacilityDetailCouponAdapter_Factory(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.facilityNavigationEntriesProvider = facilityNavigationEntriesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FacilityDetailCouponAdapter get() {
    // A new adapter results from each call, since provideInstance always invokes the constructor.
    return provideInstance(facilityNavigationEntriesProvider, analyticsHelperProvider);
  }

  public static FacilityDetailCouponAdapter provideInstance(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // The navigation-entries provider is resolved before the analytics helper.
    return new FacilityDetailCouponAdapter(facilityNavigationEntriesProvider.get(), analyticsHelperProvider.get());
  }

  public static FacilityDetailCouponAdapter_Factory create(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FacilityDetailCouponAdapter_Factory(facilityNavigationEntriesProvider, analyticsHelperProvider);
  }

  /**
   * Skips Provider resolution entirely when the caller already holds both dependencies.
   */
  public static FacilityDetailCouponAdapter newFacilityDetailCouponAdapter(
      FacilityNavigationEntriesProvider facilityNavigationEntriesProvider,
      AnalyticsHelper analyticsHelper) {
    return new FacilityDetailCouponAdapter(facilityNavigationEntriesProvider, analyticsHelper);
  }
}
