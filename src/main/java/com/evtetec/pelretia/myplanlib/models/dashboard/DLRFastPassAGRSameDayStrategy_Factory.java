/*
 * Implements Dagger's Factory for DLRFastPassAGRSameDayStrategy, holding providers for its Context
 * and Time. Each creation path calls the strategy's constructor directly, with no caching.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRSameDayStrategy_Factory implements Factory<DLRFastPassAGRSameDayStrategy> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  public DLRFastPassAGRSameDayStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Reads both providers on each call and returns a new strategy every time.
   */
  @Override
  public DLRFastPassAGRSameDayStrategy get() {  
    return new DLRFastPassAGRSameDayStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Static counterpart of get() that takes the providers as arguments.
   */
  public static DLRFastPassAGRSameDayStrategy provideInstance(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Stores the providers in a new factory without reading them.
   */
  public static DLRFastPassAGRSameDayStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayStrategy_Factory(contextProvider, timeProvider);
  }

  /**
   * Builds the strategy straight from the given instances.
   */
  public static DLRFastPassAGRSameDayStrategy newDLRFastPassAGRSameDayStrategy(Context context, Time time) {
    return new DLRFastPassAGRSameDayStrategy(context, time);
  }
}
