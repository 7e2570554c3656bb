/*
 * Implements Dagger's Factory for DLRFastPassAGRNextDayStrategy, holding providers for its Context
 * and Time. Every creation path calls the strategy's constructor directly, and no instance is
 * cached.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRNextDayStrategy_Factory implements Factory<DLRFastPassAGRNextDayStrategy> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  public DLRFastPassAGRNextDayStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Pulls a Context and a Time from the providers on each call and returns a new strategy each
   * time.
   */
  @Override
  public DLRFastPassAGRNextDayStrategy get() {  
    return new DLRFastPassAGRNextDayStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Does the same as get() but takes the providers as arguments, so no factory instance is needed.
   */
  public static DLRFastPassAGRNextDayStrategy provideInstance(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRNextDayStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Wraps the two providers in a new factory; nothing is fetched from them until get() runs.
   */
  public static DLRFastPassAGRNextDayStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRNextDayStrategy_Factory(contextProvider, timeProvider);
  }

  /**
   * Builds a strategy from ready instances, bypassing the providers.
   */
  public static DLRFastPassAGRNextDayStrategy newDLRFastPassAGRNextDayStrategy(Context context, Time time) {
    return new DLRFastPassAGRNextDayStrategy(context, time);
  }
}
