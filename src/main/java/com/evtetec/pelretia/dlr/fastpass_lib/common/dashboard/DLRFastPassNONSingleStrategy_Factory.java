/*
 * Supplies DLRFastPassNONSingleStrategy instances for dependency injection. It holds a Context
 * provider and a Time provider and hands their current values to the strategy constructor on each
 * get(). The static create() builds the factory around both providers.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNONSingleStrategy_Factory implements Factory<DLRFastPassNONSingleStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNONSingleStrategy_Factory(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNONSingleStrategy get() {  
    // Each call constructs a new strategy, reading both providers at that moment rather than when
    // the factory was built.
    return new DLRFastPassNONSingleStrategy(
        contextProvider.get(), timeProvider.get());  }

  public static Factory<DLRFastPassNONSingleStrategy> create(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassNONSingleStrategy_Factory(contextProvider, timeProvider);
  }
}
