/*
 * Creates FacilityWaitTimeAdapter instances for Dagger from a schedules-and-wait-times wrapper and
 * a facility status rule. The constructor or create() stores the two providers, and they are
 * resolved only inside provideInstance. The resolved objects are handed to the adapter in that
 * fixed order, while newFacilityWaitTimeAdapter takes already-resolved objects instead.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityWaitTimeAdapter_Factory implements Factory<FacilityWaitTimeAdapter> {
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public FacilityWaitTimeAdapter_Factory(
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
  }

  @Override
  public FacilityWaitTimeAdapter get() {
    // Each call resolves both providers anew through the shared static path, so repeated calls
    // build separate adapters.
    return provideInstance(schedulesAndWaitTimesWrapperProvider, facilityStatusRuleProvider);
  }

  public static FacilityWaitTimeAdapter provideInstance(
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    // The wrapper is resolved before the status rule because Java evaluates arguments left to
    // right, which also matches the constructor's parameter order.
    return new FacilityWaitTimeAdapter(
        schedulesAndWaitTimesWrapperProvider.get(), facilityStatusRuleProvider.get());
  }

  public static FacilityWaitTimeAdapter_Factory create(
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    return new FacilityWaitTimeAdapter_Factory(
        schedulesAndWaitTimesWrapperProvider, facilityStatusRuleProvider);
  }

  public static FacilityWaitTimeAdapter newFacilityWaitTimeAdapter(
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper, FacilityStatusRule facilityStatusRule) {
    // No provider is involved; the caller supplies both objects.
    return new FacilityWaitTimeAdapter(schedulesAndWaitTimesWrapper, facilityStatusRule);
  }
}
