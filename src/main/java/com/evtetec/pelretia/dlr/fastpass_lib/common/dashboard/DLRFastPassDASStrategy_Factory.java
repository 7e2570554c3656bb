/*
 * Dagger factory that builds a DLRFastPassDASStrategy, fetching a Context and a Time from its
 * providers on each get().
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDASStrategy_Factory implements Factory<DLRFastPassDASStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassDASStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    // These assert statements only execute with assertions enabled; without them a null provider
    // is kept until get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassDASStrategy get() {  
    // No caching happens here: every call yields a fresh strategy built from freshly provided
    // values.
    return new DLRFastPassDASStrategy(contextProvider.get(), timeProvider.get());
  }

  public static Factory<DLRFastPassDASStrategy> create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new DLRFastPassDASStrategy_Factory(contextProvider, timeProvider);
  }
}
