/*
 * Dagger factory for DLRFastPassNONSingleStrategy: each get() reads a Context and a Time from the
 * stored providers and constructs a new strategy with them, keeping no instance between calls.
 * create builds a factory from two providers, while newDLRFastPassNONSingleStrategy constructs
 * directly from values.
 */
package com.evtetec.pelretia.myplanlib.models.dashboard;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassNONSingleStrategy_Factory implements Factory<DLRFastPassNONSingleStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassNONSingleStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DLRFastPassNONSingleStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Shared by get(), this method consults the providers in constructor argument order, Context
   * then Time.
   */
  public static DLRFastPassNONSingleStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNONSingleStrategy(contextProvider.get(), timeProvider.get());
  }

  public static DLRFastPassNONSingleStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new DLRFastPassNONSingleStrategy_Factory(contextProvider, timeProvider);
  }

  public static DLRFastPassNONSingleStrategy newDLRFastPassNONSingleStrategy(Context context, Time time) {
    return new DLRFastPassNONSingleStrategy(context, time);
  }
}
