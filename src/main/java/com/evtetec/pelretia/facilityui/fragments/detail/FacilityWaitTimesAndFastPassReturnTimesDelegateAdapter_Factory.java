/*
 * Dagger factory for FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter. It holds providers
 * for the Context, the FacilityStatusRule, the Time and the SchedulesAndWaitTimesWrapper. The
 * instance get() forwards to the static provideInstance, which reads each provider once and builds
 * a new adapter, while create() only bundles the four providers into a factory without resolving
 * any of them.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory implements Factory<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<Time> timeProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  /**
   * The field order here (context, status rule, time, wrapper) matches both the adapter
   * constructor and provideInstance.
   */
  public FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory(
      Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.contextProvider = contextProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.timeProvider = timeProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  /**
   * Makes a new adapter on every call. Whether the adapters share one wrapper instance depends
   * only on what schedulesAndWaitTimesWrapperProvider returns.
   */
  @Override
  public FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter get() {
    return provideInstance(contextProvider, facilityStatusRuleProvider, timeProvider, schedulesAndWaitTimesWrapperProvider);
  }

  /**
   * The arguments go in the constructor's order: Context, FacilityStatusRule, Time,
   * SchedulesAndWaitTimesWrapper. Swapping two of them would be a type error at compile time, not
   * a runtime mix-up.
   */
  public static FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(contextProvider.get(), facilityStatusRuleProvider.get(), timeProvider.get(), schedulesAndWaitTimesWrapperProvider.get());
  }

  /**
   * Stores the providers for later use. Nothing is fetched until get() runs.
   */
  public static FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory(contextProvider, facilityStatusRuleProvider, timeProvider, schedulesAndWaitTimesWrapperProvider);
  }
}
