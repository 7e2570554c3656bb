/*
 * Implements Dagger's Factory for DLRFastPassDASStrategy, holding providers for its Context and
 * Time. Each path calls the strategy's constructor directly, and nothing is cached.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDASStrategy_Factory implements Factory<DLRFastPassDASStrategy> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  public DLRFastPassDASStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Takes a fresh Context and Time from the providers on each call and returns a new strategy.
   */
  @Override
  public DLRFastPassDASStrategy get() {  
    return new DLRFastPassDASStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Static form of get() taking the providers as arguments.
   */
  public static DLRFastPassDASStrategy provideInstance(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassDASStrategy(contextProvider.get(), timeProvider.get());
  }

  /**
   * Keeps the providers unread until get() runs.
   */
  public static DLRFastPassDASStrategy_Factory create(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassDASStrategy_Factory(contextProvider, timeProvider);
  }

  /**
   * Builds the strategy directly from the given instances.
   */
  public static DLRFastPassDASStrategy newDLRFastPassDASStrategy(Context context, Time time) {
    return new DLRFastPassDASStrategy(context, time);
  }
}
