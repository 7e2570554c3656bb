/*
 * Builds MyPlansAnalyticsHelper for Dagger from three providers: an analytics helper, a Time and a
 * schedules and wait times wrapper. Each call to get calls get on all three providers and passes
 * the results to the helper's constructor, so every call makes a new helper. The static create
 * builds the factory itself, while newMyPlansAnalyticsHelper builds a helper from values the
 * caller already holds. No state is kept beyond the three providers.
 */
package com.evtetec.pelretia.myplanlib.utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansAnalyticsHelper_Factory implements Factory<MyPlansAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public MyPlansAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
                                        Provider<Time> timeProvider,
                                        Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public MyPlansAnalyticsHelper get() {
    // Goes through the static provideInstance, so the instance and static paths share a single way
    // of building the helper.
    return provideInstance(analyticsHelperProvider, timeProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static MyPlansAnalyticsHelper provideInstance(Provider<AnalyticsHelper> analyticsHelperProvider,
                                                       Provider<Time> timeProvider,
                                                       Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Providers are read in constructor order: analytics helper, then time, then the schedules
    // wrapper.
    return new MyPlansAnalyticsHelper(analyticsHelperProvider.get(), timeProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get());
  }

  public static MyPlansAnalyticsHelper_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
                                                      Provider<Time> timeProvider,
                                                      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // Only stores the providers; none of them is resolved until get is called.
    return new MyPlansAnalyticsHelper_Factory(analyticsHelperProvider, timeProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static MyPlansAnalyticsHelper newMyPlansAnalyticsHelper(AnalyticsHelper analyticsHelper,
                                                                 Time time,
                                                                 SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // Bypasses providers entirely for callers that already hold all three dependencies.
    return new MyPlansAnalyticsHelper(analyticsHelper, time, schedulesAndWaitTimesWrapper);
  }
}
