/*
 * Dagger factory for DLRFastPassDASWithShowtimeStrategy that constructs a new strategy from the
 * current values of its Context and Time providers each time get() runs.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDASWithShowtimeStrategy_Factory implements Factory<DLRFastPassDASWithShowtimeStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassDASWithShowtimeStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // These checks are Java assertions, active only when enabled at runtime, so a null provider
    // might instead fail at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassDASWithShowtimeStrategy get() {  
    // Every call re-reads both providers and returns a distinct strategy instance.
    return new DLRFastPassDASWithShowtimeStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassDASWithShowtimeStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassDASWithShowtimeStrategy_Factory(contextProvider, timeProvider);
  }
}
