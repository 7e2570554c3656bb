/*
 * Dagger factory for DLRFastPassNONRangedStrategy. It stores providers for Context and Time; get()
 * hands them to provideInstance, which reads one value from each and returns a newly constructed
 * strategy, so nothing is cached between calls. create wraps a provider pair, and
 * newDLRFastPassNONRangedStrategy constructs from resolved values.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNONRangedStrategy_Factory implements Factory<DLRFastPassNONRangedStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNONRangedStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNONRangedStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Provider values are obtained per call, Context first and Time second.
   */
  public static DLRFastPassNONRangedStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNONRangedStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassNONRangedStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNONRangedStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassNONRangedStrategy newDLRFastPassNONRangedStrategy(Context context, Time time) {
    return new DLRFastPassNONRangedStrategy(context, time);
  }
}
