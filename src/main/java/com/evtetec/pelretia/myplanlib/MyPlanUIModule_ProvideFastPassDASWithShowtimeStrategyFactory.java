/*
 * Builds a DLRFastPassNonStdStrategy from a DLRFastPassDASWithShowtimeStrategy by calling
 * MyPlanUIModule.provideFastPassDASWithShowtimeStrategy. The factory is created through create or
 * its constructor with a module and a provider. Its get then runs provideInstance, which reads the
 * provider and calls proxyProvideFastPassDASWithShowtimeStrategy.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassDASWithShowtimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassDASWithShowtimeStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  /**
   * Shared by every get call on this factory, so the module method always runs on this one module
   * object.
   */
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider;

  public MyPlanUIModule_ProvideFastPassDASWithShowtimeStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider) {
    this.module = module;
    this.fastPassDASWithShowtimeStrategyProvider = fastPassDASWithShowtimeStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassDASWithShowtimeStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider) {
    return proxyProvideFastPassDASWithShowtimeStrategy(module, fastPassDASWithShowtimeStrategyProvider.get());
  }

  public static MyPlanUIModule_ProvideFastPassDASWithShowtimeStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassDASWithShowtimeStrategyFactory(module, fastPassDASWithShowtimeStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy proxyProvideFastPassDASWithShowtimeStrategy(MyPlanUIModule module,
      DLRFastPassDASWithShowtimeStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassDASWithShowtimeStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
