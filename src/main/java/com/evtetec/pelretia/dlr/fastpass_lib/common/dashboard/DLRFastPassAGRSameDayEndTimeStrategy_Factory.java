/*
 * Dagger factory that builds a DLRFastPassAGRSameDayEndTimeStrategy, pulling a Context and a Time
 * from its two providers on every get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassAGRSameDayEndTimeStrategy_Factory implements Factory<DLRFastPassAGRSameDayEndTimeStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassAGRSameDayEndTimeStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // The null checks are Java assertions and are skipped unless assertions are enabled, so a null
    // provider would only surface when get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassAGRSameDayEndTimeStrategy get() {  
    // Providers are queried per call and a new strategy is returned each time; no instance is
    // shared.
    return new DLRFastPassAGRSameDayEndTimeStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassAGRSameDayEndTimeStrategy> create(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {  
    return new DLRFastPassAGRSameDayEndTimeStrategy_Factory(contextProvider, timeProvider);
  }
}
