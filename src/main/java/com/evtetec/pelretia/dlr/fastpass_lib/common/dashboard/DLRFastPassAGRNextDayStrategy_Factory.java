/*
 * Dagger factory that builds a DLRFastPassAGRNextDayStrategy from a Context provider and a Time
 * provider, reading both providers on every get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRNextDayStrategy_Factory implements Factory<DLRFastPassAGRNextDayStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassAGRNextDayStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    // These checks run only when assertions are enabled in the JVM; otherwise a null provider is
    // stored and only fails with a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassAGRNextDayStrategy get() {  
    // Nothing is cached, so each call produces a separate strategy instance.
    return new DLRFastPassAGRNextDayStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassAGRNextDayStrategy> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRNextDayStrategy_Factory(contextProvider, timeProvider);
  }
}
