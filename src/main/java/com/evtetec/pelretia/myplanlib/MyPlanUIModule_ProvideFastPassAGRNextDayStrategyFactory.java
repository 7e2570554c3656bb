/*
 * Supplies a DLRFastPassNonStdStrategy by passing a DLRFastPassAGRNextDayStrategy from its
 * provider through MyPlanUIModule.provideFastPassAGRNextDayStrategy. A call runs get, then
 * provideInstance, then proxyProvideFastPassAGRNextDayStrategy; the two static methods can also be
 * called with the module and provider directly.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassAGRNextDayStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassAGRNextDayStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider;

  public MyPlanUIModule_ProvideFastPassAGRNextDayStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider) {
    this.module = module;
    this.fastPassAGRNextDayStrategyProvider = fastPassAGRNextDayStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    // No caching happens here: every get asks the provider again and calls the module method
    // again.
    return provideInstance(module, fastPassAGRNextDayStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider) {
    return proxyProvideFastPassAGRNextDayStrategy(module, fastPassAGRNextDayStrategyProvider.get());
  }

  /**
   * Only stores its arguments; a null module or provider surfaces later, when get is first called.
   */
  public static MyPlanUIModule_ProvideFastPassAGRNextDayStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassAGRNextDayStrategyFactory(module, fastPassAGRNextDayStrategyProvider);
  }

  /**
   * Rejects a null result from the module method with a NullPointerException carrying the given
   * message, so callers of get never receive null.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassAGRNextDayStrategy(MyPlanUIModule module,
      DLRFastPassAGRNextDayStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassAGRNextDayStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
