/*
 * Dagger factory for WaitTimeViewProviderImpl. It stores providers for the wait-times wrapper,
 * context, status rule and Time; each get call resolves all four and passes them in constructor
 * order to build a new WaitTimeViewProviderImpl. create is the static entry that wires the factory
 * from those providers.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitTimeViewProviderImpl_Factory implements Factory<WaitTimeViewProviderImpl> {
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * Supplies the fourth constructor argument and is resolved on every get call along with the
   * others.
   */
  private final Provider<Time> timeProvider;

  public WaitTimeViewProviderImpl_Factory(Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Time> timeProvider) {  
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.contextProvider = contextProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WaitTimeViewProviderImpl get() {  
    return provideInstance(schedulesAndWaitTimesWrapperProvider, contextProvider, facilityStatusRuleProvider, timeProvider);
  }

  /**
   * The wrapper passed here is the object WaitTimeView later reads. Whether every tile sees the
   * same wait-time data depends on how schedulesAndWaitTimesWrapperProvider is scoped.
   */
  public static WaitTimeViewProviderImpl provideInstance(Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Time> timeProvider) {  
    return new WaitTimeViewProviderImpl(schedulesAndWaitTimesWrapperProvider.get(), contextProvider.get(), facilityStatusRuleProvider.get(), timeProvider.get());
  }

  public static WaitTimeViewProviderImpl_Factory create(Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider, Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Time> timeProvider) {  
    return new WaitTimeViewProviderImpl_Factory(schedulesAndWaitTimesWrapperProvider, contextProvider, facilityStatusRuleProvider, timeProvider);
  }
}
