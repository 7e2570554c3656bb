/*
 * Supplies an AnalyticsHelper by asking ParkLibModule.provideAnalyticsHelper to build one from an
 * analytics environment, a crash helper and an analytics listener. Each get() call resolves all
 * three providers again and passes their results to the module method. Whether callers share one
 * helper therefore depends on the injected providers and the module, not on this class, which
 * stores no built helper.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.AnalyticsEnvironment;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsListener;
import com.evtetec.pelretia.analytics.CrashHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final ParkLibModule module;
  private final Provider<AnalyticsEnvironment> analyticsEnvironmentProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<AnalyticsListener> analyticsListenerProvider;

  /**
   * Stores the module and the providers without calling them; nothing is resolved until get()
   * runs.
   */
  public ParkLibModule_ProvideAnalyticsHelperFactory(ParkLibModule module, Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider, Provider<AnalyticsListener> analyticsListenerProvider) {
    this.module = module;
    this.analyticsEnvironmentProvider = analyticsEnvironmentProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.analyticsListenerProvider = analyticsListenerProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideInstance(module, analyticsEnvironmentProvider, crashHelperProvider, analyticsListenerProvider);
  }

  public static AnalyticsHelper provideInstance(ParkLibModule module, Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider, Provider<AnalyticsListener> analyticsListenerProvider) {
    // Java evaluates the arguments left to right, so the environment is obtained first, then the
    // crash helper, then the listener, all before the module method runs; an exception from any
    // provider stops the chain before a helper is built.
    return proxyProvideAnalyticsHelper(module, analyticsEnvironmentProvider.get(), crashHelperProvider.get(), analyticsListenerProvider.get());
  }

  public static ParkLibModule_ProvideAnalyticsHelperFactory create(ParkLibModule module, Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider, Provider<AnalyticsListener> analyticsListenerProvider) {
    return new ParkLibModule_ProvideAnalyticsHelperFactory(module, analyticsEnvironmentProvider, crashHelperProvider, analyticsListenerProvider);
  }

  public static AnalyticsHelper proxyProvideAnalyticsHelper(ParkLibModule instance, AnalyticsEnvironment analyticsEnvironment, CrashHelper crashHelper, AnalyticsListener analyticsListener) {
    // A null result from the module raises a NullPointerException with this message rather than
    // handing null to whatever injected the helper.
    return Preconditions.checkNotNull(instance.provideAnalyticsHelper(analyticsEnvironment, crashHelper, analyticsListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
