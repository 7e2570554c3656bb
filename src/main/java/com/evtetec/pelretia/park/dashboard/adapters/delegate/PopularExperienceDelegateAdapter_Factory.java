/*
 * Builds PopularExperienceDelegateAdapter objects for Dagger by pulling seven dependencies out of
 * Providers at request time, from an Android Context through a facility DAO and status rule to a
 * schedules-and-wait-times wrapper. create() wraps the providers in a factory, get() hands them to
 * the static provideInstance, and provideInstance resolves each one and calls the adapter
 * constructor. The static new method does the same construction when the caller already holds the
 * values. The only state is the set of final provider fields, fixed at construction, so one
 * factory can be asked for adapters repeatedly.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularExperienceDelegateAdapter_Factory implements Factory<PopularExperienceDelegateAdapter> {
  /**
   * Each field holds a Provider rather than a resolved value, so nothing is looked up when the
   * factory is built; every lookup waits until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ACPEnvironment> environmentProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  /**
   * Stores the providers as given with no null checks, so a null provider is only noticed later,
   * inside provideInstance, when its get() is called.
   */
  public PopularExperienceDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<ACPEnvironment> environmentProvider, Provider<FacilityDAO> facilityDAOProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  /**
   * Returns a new adapter on every call, because it delegates to provideInstance and keeps no
   * reference to what it built; a caller that needs one shared adapter must keep it itself.
   */
  @Override
  public PopularExperienceDelegateAdapter get() {
    return provideInstance(contextProvider, environmentProvider, facilityDAOProvider,
        analyticsHelperProvider, facilityStatusRuleProvider, facilityTypeContainerProvider,
        schedulesAndWaitTimesWrapperProvider);
  }

  public static PopularExperienceDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<ACPEnvironment> environmentProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Java evaluates these arguments left to right, so the providers are asked for values in this
    // order, context first and the wait-times wrapper last, and each position must match the
    // adapter constructor's parameter order.
    return new PopularExperienceDelegateAdapter(contextProvider.get(), environmentProvider.get(),
        facilityDAOProvider.get(), analyticsHelperProvider.get(), facilityStatusRuleProvider.get(),
        facilityTypeContainerProvider.get(), schedulesAndWaitTimesWrapperProvider.get());
  }

  public static PopularExperienceDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<ACPEnvironment> environmentProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Resolves nothing; it only captures the providers, so they may still be unready when this is
    // called.
    return new PopularExperienceDelegateAdapter_Factory(contextProvider, environmentProvider,
        facilityDAOProvider, analyticsHelperProvider, facilityStatusRuleProvider,
        facilityTypeContainerProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static PopularExperienceDelegateAdapter newPopularExperienceDelegateAdapter(
      Context context, ACPEnvironment environment, FacilityDAO facilityDAO,
      AnalyticsHelper analyticsHelper, FacilityStatusRule facilityStatusRule,
      FacilityTypeContainer facilityTypeContainer,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // Skips every Provider and builds the adapter directly from objects the caller already
    // resolved, passing them in the same order as provideInstance.
    return new PopularExperienceDelegateAdapter(context, environment, facilityDAO, analyticsHelper,
        facilityStatusRule, facilityTypeContainer, schedulesAndWaitTimesWrapper);
  }
}
