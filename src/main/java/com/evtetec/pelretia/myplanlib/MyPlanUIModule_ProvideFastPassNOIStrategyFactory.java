/*
 * Maps a DLRFastPassNOIStrategy to a DLRFastPassNonStdStrategy with
 * MyPlanUIModule.provideFastPassNOIStrategy. Each get passes the two stored fields to
 * provideInstance. That method resolves the NOI strategy and sends it to
 * proxyProvideFastPassNOIStrategy for the module call and a null check.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNOIStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassNOIStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  /**
   * Read on every get, never in the constructor, so building the factory does not build the
   * strategy.
   */
  private final Provider<DLRFastPassNOIStrategy> fastPassNOIStrategyProvider;

  public MyPlanUIModule_ProvideFastPassNOIStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassNOIStrategy> fastPassNOIStrategyProvider) {
    this.module = module;
    this.fastPassNOIStrategyProvider = fastPassNOIStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassNOIStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassNOIStrategy> fastPassNOIStrategyProvider) {
    return proxyProvideFastPassNOIStrategy(module, fastPassNOIStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassNOIStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassNOIStrategy> fastPassNOIStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassNOIStrategyFactory(module, fastPassNOIStrategyProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null; otherwise returns its result
   * unchanged.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassNOIStrategy(MyPlanUIModule module,
      DLRFastPassNOIStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassNOIStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
