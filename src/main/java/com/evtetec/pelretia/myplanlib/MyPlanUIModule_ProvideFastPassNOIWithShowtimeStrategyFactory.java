/*
 * Creates a DLRFastPassNonStdStrategy from a DLRFastPassNOIWithShowtimeStrategy via
 * MyPlanUIModule.provideFastPassNOIWithShowtimeStrategy. The factory holds a module and a
 * provider, and get forwards both to provideInstance. That method gets the strategy and calls
 * proxyProvideFastPassNOIWithShowtimeStrategy, where the module method runs and its result is
 * null-checked.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNOIWithShowtimeStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassNOIWithShowtimeStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
  private final MyPlanUIModule module;

  private final Provider<DLRFastPassNOIWithShowtimeStrategy> fastPassNOIWithShowtimeStrategyProvider;

  public MyPlanUIModule_ProvideFastPassNOIWithShowtimeStrategyFactory(MyPlanUIModule module,
      Provider<DLRFastPassNOIWithShowtimeStrategy> fastPassNOIWithShowtimeStrategyProvider) {
    this.module = module;
    this.fastPassNOIWithShowtimeStrategyProvider = fastPassNOIWithShowtimeStrategyProvider;
  }

  @Override
  public DLRFastPassNonStdStrategy get() {
    return provideInstance(module, fastPassNOIWithShowtimeStrategyProvider);
  }

  public static DLRFastPassNonStdStrategy provideInstance(MyPlanUIModule module,
      Provider<DLRFastPassNOIWithShowtimeStrategy> fastPassNOIWithShowtimeStrategyProvider) {
    return proxyProvideFastPassNOIWithShowtimeStrategy(module, fastPassNOIWithShowtimeStrategyProvider.get());
  }

  /**
   * Only stores the module and provider; neither is checked or used until get runs, so a null
   * argument shows up as a NullPointerException then.
   */
  public static MyPlanUIModule_ProvideFastPassNOIWithShowtimeStrategyFactory create(MyPlanUIModule module,
      Provider<DLRFastPassNOIWithShowtimeStrategy> fastPassNOIWithShowtimeStrategyProvider) {
    return new MyPlanUIModule_ProvideFastPassNOIWithShowtimeStrategyFactory(module, fastPassNOIWithShowtimeStrategyProvider);
  }

  /**
   * The module method's return is passed through unchanged unless it is null, in which case a
   * NullPointerException is thrown.
   */
  public static DLRFastPassNonStdStrategy proxyProvideFastPassNOIWithShowtimeStrategy(MyPlanUIModule module,
      DLRFastPassNOIWithShowtimeStrategy strategy) {
    return Preconditions.checkNotNull(module.provideFastPassNOIWithShowtimeStrategy(strategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
