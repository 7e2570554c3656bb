/*
 * Dagger factory for DLRFastPassDASWithShowtimeStrategy. It keeps providers for Context and Time,
 * and each get() asks both providers for a value and builds a new strategy with them, so no
 * instance is cached here. create wraps a provider pair in a factory, and
 * newDLRFastPassDASWithShowtimeStrategy builds directly from already resolved values.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDASWithShowtimeStrategy_Factory implements Factory<DLRFastPassDASWithShowtimeStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassDASWithShowtimeStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassDASWithShowtimeStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Providers are read on every call, not when the factory is constructed.
   */
  public static DLRFastPassDASWithShowtimeStrategy provideInstance(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DLRFastPassDASWithShowtimeStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassDASWithShowtimeStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DLRFastPassDASWithShowtimeStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassDASWithShowtimeStrategy newDLRFastPassDASWithShowtimeStrategy(Context context,
      Time time) {
    return new DLRFastPassDASWithShowtimeStrategy(context, time);
  }
}
