/*
 * Builds BusinessStatusDelegateAdapter instances for Dagger from three providers: a Time, a
 * FacilityStatusRule and a SchedulesAndWaitTimesWrapper. The providers are stored once. Each get()
 * call goes through the static provideInstance, which pulls one value from each provider and
 * passes them to the adapter constructor in a fixed order. create() wraps providers into a
 * factory, while newBusinessStatusDelegateAdapter skips providers and builds an adapter from
 * values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessStatusDelegateAdapter_Factory implements Factory<BusinessStatusDelegateAdapter> {
  private final Provider<Time> timeProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public BusinessStatusDelegateAdapter_Factory(Provider<Time> timeProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.timeProvider = timeProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public BusinessStatusDelegateAdapter get() {
    // Calls provideInstance with the stored providers, so every get() produces a new adapter
    // object.
    return provideInstance(timeProvider, facilityStatusRuleProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static BusinessStatusDelegateAdapter provideInstance(
      Provider<Time> timeProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order time,
    // status rule, then schedules wrapper.
    return new BusinessStatusDelegateAdapter(timeProvider.get(), facilityStatusRuleProvider.get(), schedulesAndWaitTimesWrapperProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called on the returned factory.
   */
  public static BusinessStatusDelegateAdapter_Factory create(
      Provider<Time> timeProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new BusinessStatusDelegateAdapter_Factory(timeProvider, facilityStatusRuleProvider, schedulesAndWaitTimesWrapperProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build an adapter without going through
   * any Provider.
   */
  public static BusinessStatusDelegateAdapter newBusinessStatusDelegateAdapter(Time time,
      FacilityStatusRule facilityStatusRule,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    return new BusinessStatusDelegateAdapter(time, facilityStatusRule, schedulesAndWaitTimesWrapper);
  }
}
