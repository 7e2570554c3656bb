/*
 * Dagger factory for DLRFastPassAGRSameDayStrategy that combines the values of a Context provider
 * and a Time provider into a new strategy on each get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRSameDayStrategy_Factory implements Factory<DLRFastPassAGRSameDayStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassAGRSameDayStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // Assertions are disabled by default in the JVM, so these checks may not run and a null
    // provider would only fail later inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassAGRSameDayStrategy get() {  
    // Both providers are asked again on each call, so every returned strategy is a new object.
    return new DLRFastPassAGRSameDayStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassAGRSameDayStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayStrategy_Factory(contextProvider, timeProvider);
  }
}
