/*
 * Turns a DLRFastPassAGRSameDayEndTimeStrategy into the general DLRFastPassNonStdStrategy type via
 * MyPlanUIModule.provideFastPassAGRSameDayEndTimeStrategy. The factory keeps the module and a
 * provider. Its get delegates to the static provideInstance, which pulls the concrete strategy and
 * hands it to the static proxy method that calls the module.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRSameDayEndTimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  /**
   * Consulted once per get; whether it returns a shared or a fresh strategy depends on how that
   * provider was built.
   */
  private final Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider;

  public MyPlanUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider) {
    this.module = module;
    this.fastPassAGRSameDayEndTimeStrategyProvider = fastPassAGRSameDayEndTimeStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassAGRSameDayEndTimeStrategyProvider);
  }

  /**
   * Callable without a factory instance, given the same module and provider.
   */
  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider) {
    return proxyProvideFastPassAGRSameDayEndTimeStrategy(module, fastPassAGRSameDayEndTimeStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory(module, fastPassAGRSameDayEndTimeStrategyProvider);
  }

  /**
   * The module method's result passes through Preconditions.checkNotNull, which throws a
   * NullPointerException with the fixed message instead of returning null.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassAGRSameDayEndTimeStrategy(MyPlanUIModule module,
      DLRFastPassAGRSameDayEndTimeStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassAGRSameDayEndTimeStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
