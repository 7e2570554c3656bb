/*
 * Produces FacilityDetailDSPTimeSlotDelegateAdapter instances for Dagger from the same two
 * dependency types as FacilityDetailCouponAdapter_Factory: a FacilityNavigationEntriesProvider and
 * an AnalyticsHelper. get() delegates to the static provideInstance, which resolves both and calls
 * the constructor. create() wraps providers without resolving them, and
 * newFacilityDetailDSPTimeSlotDelegateAdapter takes values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDetailDSPTimeSlotDelegateAdapter_Factory implements Factory<FacilityDetailDSPTimeSlotDelegateAdapter> {
  private final Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public FacilityDetailDSPTimeSlotDelegateAdapter_Factory(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.facilityNavigationEntriesProvider = facilityNavigationEntriesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FacilityDetailDSPTimeSlotDelegateAdapter get() {
    // Every call yields a separate adapter object built from freshly queried providers.
    return provideInstance(facilityNavigationEntriesProvider, analyticsHelperProvider);
  }

  public static FacilityDetailDSPTimeSlotDelegateAdapter provideInstance(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Java's left-to-right argument evaluation means the navigation-entries provider is queried
    // before the analytics one.
    return new FacilityDetailDSPTimeSlotDelegateAdapter(facilityNavigationEntriesProvider.get(), analyticsHelperProvider.get());
  }

  public static FacilityDetailDSPTimeSlotDelegateAdapter_Factory create(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FacilityDetailDSPTimeSlotDelegateAdapter_Factory(facilityNavigationEntriesProvider, analyticsHelperProvider);
  }

  /**
   * Builds an adapter without any Provider, for callers that already hold both dependencies.
   */
  public static FacilityDetailDSPTimeSlotDelegateAdapter newFacilityDetailDSPTimeSlotDelegateAdapter(
      FacilityNavigationEntriesProvider facilityNavigationEntriesProvider,
      AnalyticsHelper analyticsHelper) {
    return new FacilityDetailDSPTimeSlotDelegateAdapter(facilityNavigationEntriesProvider, analyticsHelper);
  }
}
