/*
 * Supplies DiningMealPeriodsDelegateAdapter instances to dependency injection. It keeps a Context
 * provider and a Time provider. Each get() asks both providers for a value and builds a new
 * adapter, so nothing is cached. The static create() wraps the two providers in a factory, and
 * provideInstance() builds an adapter straight from them.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningMealPeriodsDelegateAdapter_Factory
    implements Factory<DiningMealPeriodsDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DiningMealPeriodsDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DiningMealPeriodsDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Resolves both providers on every call, so repeated calls yield distinct adapters.
   */
  public static DiningMealPeriodsDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DiningMealPeriodsDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static DiningMealPeriodsDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DiningMealPeriodsDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
