/*
 * Dagger factory for DLRFastPassNOIWithShowtimeStrategy that holds a Context provider and a Time
 * provider. Every get() reads both providers and constructs a fresh strategy, so the factory
 * itself stores no instance. create returns a factory around given providers, and
 * newDLRFastPassNOIWithShowtimeStrategy constructs from values already in hand.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNOIWithShowtimeStrategy_Factory implements Factory<DLRFastPassNOIWithShowtimeStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNOIWithShowtimeStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNOIWithShowtimeStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Context is fetched before Time, matching the constructor's parameter order.
   */
  public static DLRFastPassNOIWithShowtimeStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNOIWithShowtimeStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassNOIWithShowtimeStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNOIWithShowtimeStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassNOIWithShowtimeStrategy newDLRFastPassNOIWithShowtimeStrategy(Context context,
      Time time) {
    return new DLRFastPassNOIWithShowtimeStrategy(context, time);
  }
}
