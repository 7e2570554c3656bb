/*
 * Yields the DLRFastPassNonStdStrategy that MyPlanUIModule.provideFastPassDefaultStrategy builds
 * from a DLRFastPassDefaultStrategy. Control goes from get to the static provideInstance, which
 * asks the provider for the default strategy. From there it passes to
 * proxyProvideFastPassDefaultStrategy, which calls the module and null-checks its answer.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDefaultStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassDefaultStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider;

  public MyPlanUIModule_ProvideFastPassDefaultStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider) {
    this.module = module;
    this.fastPassDefaultStrategyProvider = fastPassDefaultStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassDefaultStrategyProvider);
  }

  /**
   * Static, so the same lookup can run from the factory's get or from code holding only the module
   * and provider.
   */
  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider) {
    return proxyProvideFastPassDefaultStrategy(module, fastPassDefaultStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassDefaultStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassDefaultStrategyFactory(module, fastPassDefaultStrategyProvider);
  }

  /**
   * A null from the module makes this throw a NullPointerException, so the declared return value
   * is never null.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassDefaultStrategy(MyPlanUIModule module,
      DLRFastPassDefaultStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassDefaultStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
