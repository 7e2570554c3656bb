/*
 * Dagger Factory that builds a new OperatingStatusStrategy on each get(). It reads a Context, a
 * Time and a DiningFacetStrategy from their providers at that moment and passes them to the
 * constructor in that order. The static create wraps the three providers in a factory, and
 * provideInstance does the construction without one.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperatingStatusStrategy_Factory implements Factory<OperatingStatusStrategy> {
  /**
   * Supplies the Context handed to BaseStatusStrategy for resource strings.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the Time handed to BaseStatusStrategy.
   */
  private final Provider<Time> timeProvider;

  /**
   * Supplies the dining summary builder used for dining items.
   */
  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  public OperatingStatusStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider,
      Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public OperatingStatusStrategy get() {
    return provideInstance(contextProvider, timeProvider, diningFacetStrategyProvider);
  }

  public static OperatingStatusStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    // Each provider is read once per call, so every get() may receive fresh dependencies,
    // depending on how the providers are bound.
    return new OperatingStatusStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get());
  }

  public static OperatingStatusStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider,
      Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    return new OperatingStatusStrategy_Factory(contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
