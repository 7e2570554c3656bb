/*
 * Dagger factory that creates a DLRFastPassDefaultStrategy from a Context provider and a Time
 * provider, querying both on every get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDefaultStrategy_Factory implements Factory<DLRFastPassDefaultStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassDefaultStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // Assertions are off unless enabled in the JVM, so these checks may be skipped and a null
    // provider would then fail inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassDefaultStrategy get() {  
    // Each call builds a separate strategy; this factory keeps no instance of its own.
    return new DLRFastPassDefaultStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassDefaultStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassDefaultStrategy_Factory(contextProvider, timeProvider);
  }
}
