/*
 * Delivers a DLRFastPassNonStdStrategy made by MyPlanUIModule.provideFastPassNONRangedStrategy
 * from a DLRFastPassNONRangedStrategy. The get method calls the static provideInstance with the
 * stored module and provider. That method reads one strategy from the provider and passes it to
 * proxyProvideFastPassNONRangedStrategy, which invokes the module and checks for null.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNONRangedStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassNONRangedStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassNONRangedStrategy> fastPassNONRangedStrategyProvider;

  public MyPlanUIModule_ProvideFastPassNONRangedStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassNONRangedStrategy> fastPassNONRangedStrategyProvider) {
    this.module = module;
    this.fastPassNONRangedStrategyProvider = fastPassNONRangedStrategyProvider;
  }

  /**
   * Each invocation makes a new provider lookup and module call; any reuse of objects is up to the
   * provider and the module.
   */
  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassNONRangedStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassNONRangedStrategy> fastPassNONRangedStrategyProvider) {
    return proxyProvideFastPassNONRangedStrategy(module, fastPassNONRangedStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassNONRangedStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassNONRangedStrategy> fastPassNONRangedStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassNONRangedStrategyFactory(module, fastPassNONRangedStrategyProvider);
  }

  /**
   * If the module returns null, a NullPointerException with the fixed message is thrown instead.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassNONRangedStrategy(MyPlanUIModule module,
      DLRFastPassNONRangedStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassNONRangedStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
