/*
 * Creates TimesGuideStatusStrategy instances for dependency injection from three providers:
 * context, time and dining facet strategy. get() forwards all three providers to provideInstance,
 * which calls get() on each one and passes the results to the constructor. Each call therefore
 * builds a new strategy. Whether the DiningFacetStrategy inside it is shared depends on how its
 * own provider is bound.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimesGuideStatusStrategy_Factory implements Factory<TimesGuideStatusStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  public TimesGuideStatusStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public TimesGuideStatusStrategy get() {
    return provideInstance(contextProvider, timeProvider, diningFacetStrategyProvider);
  }

  public static TimesGuideStatusStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    // The providers are asked in constructor-argument order, so the argument order must match the
    // constructor signature when dependencies change.
    return new TimesGuideStatusStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get());
  }

  public static TimesGuideStatusStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    // No provider is called here; resolution is deferred until get().
    return new TimesGuideStatusStrategy_Factory(contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
