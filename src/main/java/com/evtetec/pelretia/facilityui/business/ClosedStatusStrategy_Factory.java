/*
 * Dagger factory for ClosedStatusStrategy holding providers for the context, the time source and
 * the dining facet strategy. get() delegates to the static provideInstance, which pulls one value
 * from each provider and constructs a new strategy per call; create() just wraps the three
 * providers.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClosedStatusStrategy_Factory implements Factory<ClosedStatusStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  public ClosedStatusStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public ClosedStatusStrategy get() {
    return provideInstance(contextProvider, timeProvider, diningFacetStrategyProvider);
  }

  public static ClosedStatusStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    // Arguments follow the constructor order context, time, dining facet strategy; since the three
    // types differ, a swapped order would not compile.
    return new ClosedStatusStrategy(contextProvider.get(), timeProvider.get(),
        diningFacetStrategyProvider.get());
  }

  public static ClosedStatusStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    return new ClosedStatusStrategy_Factory(contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
