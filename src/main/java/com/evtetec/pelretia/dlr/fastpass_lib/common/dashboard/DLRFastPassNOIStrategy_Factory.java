/*
 * Dagger factory that builds a DLRFastPassNOIStrategy, obtaining a Context and a Time from its
 * providers on each get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNOIStrategy_Factory implements Factory<DLRFastPassNOIStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNOIStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // These null checks only run with Java assertions enabled; otherwise a null provider is stored
    // and fails when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNOIStrategy get() {  
    // Providers are read per call, so each result is a new strategy object.
    return new DLRFastPassNOIStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassNOIStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassNOIStrategy_Factory(contextProvider, timeProvider);
  }
}
