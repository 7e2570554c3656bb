/*
 * Dagger factory for DLRFastPassDefaultStrategy: get() resolves a Context and a Time from the
 * stored providers and constructs a new strategy on each call, with no caching. create builds a
 * factory around two providers, and newDLRFastPassDefaultStrategy skips providers and takes the
 * values directly.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassDefaultStrategy_Factory implements Factory<DLRFastPassDefaultStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassDefaultStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassDefaultStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Both providers are queried here, Context before Time, in constructor argument order.
   */
  public static DLRFastPassDefaultStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassDefaultStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassDefaultStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassDefaultStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassDefaultStrategy newDLRFastPassDefaultStrategy(Context context, Time time) {
    return new DLRFastPassDefaultStrategy(context, time);
  }
}
