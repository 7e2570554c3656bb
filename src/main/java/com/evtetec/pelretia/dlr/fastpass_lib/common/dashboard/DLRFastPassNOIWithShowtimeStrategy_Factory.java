/*
 * Dagger factory for DLRFastPassNOIWithShowtimeStrategy that combines the current Context and Time
 * from its two providers into a new strategy on every get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNOIWithShowtimeStrategy_Factory implements Factory<DLRFastPassNOIWithShowtimeStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNOIWithShowtimeStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // These are Java assertions, evaluated only when enabled at runtime, so a null provider may
    // slip through and fail when get() uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNOIWithShowtimeStrategy get() {  
    // Each call queries both providers and returns a distinct strategy; nothing is reused between
    // calls.
    return new DLRFastPassNOIWithShowtimeStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassNOIWithShowtimeStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassNOIWithShowtimeStrategy_Factory(contextProvider, timeProvider);
  }
}
