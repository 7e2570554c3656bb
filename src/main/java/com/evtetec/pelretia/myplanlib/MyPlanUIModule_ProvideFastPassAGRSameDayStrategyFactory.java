/*
 * Produces a DLRFastPassNonStdStrategy by taking a DLRFastPassAGRSameDayStrategy from the held
 * provider and giving it to MyPlanUIModule.provideFastPassAGRSameDayStrategy, whose result is
 * returned after a null check. The instance path (get, then provideInstance, then
 * proxyProvideFastPassAGRSameDayStrategy) and the static create path share no state beyond the two
 * final fields.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRSameDayStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassAGRSameDayStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider;

  public MyPlanUIModule_ProvideFastPassAGRSameDayStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider) {
    this.module = module;
    this.fastPassAGRSameDayStrategyProvider = fastPassAGRSameDayStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassAGRSameDayStrategyProvider);
  }

  /**
   * Fetches the concrete strategy first, so an exception from the provider stops the call before
   * the module method runs.
   */
  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider) {
    return proxyProvideFastPassAGRSameDayStrategy(module, fastPassAGRSameDayStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassAGRSameDayStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassAGRSameDayStrategyFactory(module, fastPassAGRSameDayStrategyProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException here rather than a null result.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassAGRSameDayStrategy(MyPlanUIModule module,
      DLRFastPassAGRSameDayStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassAGRSameDayStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
