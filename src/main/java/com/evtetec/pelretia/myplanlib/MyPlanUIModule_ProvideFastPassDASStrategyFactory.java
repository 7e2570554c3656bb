/*
 * Adapts a DLRFastPassDASStrategy to DLRFastPassNonStdStrategy through
 * MyPlanUIModule.provideFastPassDASStrategy. The get method hands the stored module and provider
 * to provideInstance. That method resolves the strategy and passes it to
 * proxyProvideFastPassDASStrategy, which makes the module call and the null check.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDASStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassDASStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider;

  public MyPlanUIModule_ProvideFastPassDASStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider) {
    this.module = module;
    this.fastPassDASStrategyProvider = fastPassDASStrategyProvider;
  }

  /**
   * Each call repeats the provider lookup and the module call; nothing is remembered between
   * calls.
   */
  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassDASStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider) {
    return proxyProvideFastPassDASStrategy(module, fastPassDASStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassDASStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassDASStrategyFactory(module, fastPassDASStrategyProvider);
  }

  /**
   * Given a module and an already-built strategy, this skips the provider entirely; a null return
   * from the module throws a NullPointerException.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassDASStrategy(MyPlanUIModule module,
      DLRFastPassDASStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassDASStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
