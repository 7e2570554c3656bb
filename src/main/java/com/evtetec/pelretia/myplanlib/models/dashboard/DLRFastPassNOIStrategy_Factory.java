/*
 * Dagger factory for DLRFastPassNOIStrategy. get() delegates to provideInstance, which pulls a
 * Context and a Time from the providers and calls the constructor, giving a new instance on every
 * call. create wraps providers, and newDLRFastPassNOIStrategy builds from plain values.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNOIStrategy_Factory implements Factory<DLRFastPassNOIStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNOIStrategy_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNOIStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Resolving the providers at this point means each instance gets whatever values the providers
   * return at call time.
   */
  public static DLRFastPassNOIStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNOIStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassNOIStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNOIStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassNOIStrategy newDLRFastPassNOIStrategy(Context context, Time time) {
    return new DLRFastPassNOIStrategy(context, time);
  }
}
