/*
 * Builds a MyPlansAnalyticsHelper for injection by asking MyPlanUIModule to make one from an
 * AnalyticsHelper, a Time and a SchedulesAndWaitTimesWrapper. The create method wraps the module
 * and the three providers in a factory. Each get call resolves all three providers, hands the
 * values to the module method and rejects a null result. The factory holds no instance of its own,
 * so whether callers share one helper depends on how the module and the providers behave.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory implements Factory<MyPlansAnalyticsHelper> {
  private final MyPlanUIModule module;

  /**
   * Resolved anew on each get, so the module always receives whatever this provider currently
   * yields.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  public MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory(MyPlanUIModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
  }

  @Override
  public MyPlansAnalyticsHelper get() {
    return provideInstance(module, analyticsHelperProvider, timeProvider, schedulesAndWaitTimesWrapperProvider);
  }

  public static MyPlansAnalyticsHelper provideInstance(MyPlanUIModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    // The providers are resolved in argument order, analytics helper first, then time, then the
    // schedules wrapper, and all of them before the module is invoked. If one provider throws, the
    // ones after it are never called.
    return proxyProvideMyPlansAnalyticsHelper(module, analyticsHelperProvider.get(), timeProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get());
  }

  public static MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory create(MyPlanUIModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider) {
    return new MyPlanUIModule_ProvideMyPlansAnalyticsHelperFactory(module, analyticsHelperProvider, timeProvider,
        schedulesAndWaitTimesWrapperProvider);
  }

  public static MyPlansAnalyticsHelper proxyProvideMyPlansAnalyticsHelper(MyPlanUIModule instance,
      AnalyticsHelper analyticsHelper, Time time, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    // Dagger's checkNotNull throws a NullPointerException carrying this message when the module
    // method returns null, so callers never receive a null helper.
    return Preconditions.checkNotNull(instance.provideMyPlansAnalyticsHelper(analyticsHelper, time, schedulesAndWaitTimesWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
