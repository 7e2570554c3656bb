/*
 * Implements Dagger's Factory for DLRFastPassAGRSameDayEndTimeStrategy, holding providers for its
 * Context and Time. Every path calls the strategy's constructor directly, and no instance is kept
 * between calls.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRSameDayEndTimeStrategy_Factory implements Factory<DLRFastPassAGRSameDayEndTimeStrategy>
 {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  public DLRFastPassAGRSameDayEndTimeStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Fetches a Context and a Time from the providers on every call, so each call yields a separate
   * strategy.
   */
  @Override
  public DLRFastPassAGRSameDayEndTimeStrategy get() {  
    return new DLRFastPassAGRSameDayEndTimeStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Same as get() but static, taking the providers as arguments.
   */
  public static DLRFastPassAGRSameDayEndTimeStrategy provideInstance(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayEndTimeStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Only stores the providers; they are first read when get() is called.
   */
  public static DLRFastPassAGRSameDayEndTimeStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayEndTimeStrategy_Factory(contextProvider, timeProvider);
  }

  /**
   * Direct construction from ready Context and Time instances, with no providers involved.
   */
  public static DLRFastPassAGRSameDayEndTimeStrategy newDLRFastPassAGRSameDayEndTimeStrategy(Context context, Time time) {
    return new DLRFastPassAGRSameDayEndTimeStrategy(context, time);
  }
}
