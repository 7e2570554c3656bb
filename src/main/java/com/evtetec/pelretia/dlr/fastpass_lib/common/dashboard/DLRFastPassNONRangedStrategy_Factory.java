/*
 * Supplies DLRFastPassNONRangedStrategy instances for dependency injection. It holds a Context
 * provider and a Time provider and passes their current values to the strategy constructor on each
 * get(). The static create() builds the factory around both providers.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNONRangedStrategy_Factory implements Factory<DLRFastPassNONRangedStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNONRangedStrategy_Factory(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNONRangedStrategy get() {  
    // Each call constructs a new strategy, reading both providers at that moment rather than when
    // the factory was built.
    return new DLRFastPassNONRangedStrategy(
        contextProvider.get(), timeProvider.get());  }

  public static Factory<DLRFastPassNONRangedStrategy> create(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassNONRangedStrategy_Factory(contextProvider, timeProvider);
  }
}
