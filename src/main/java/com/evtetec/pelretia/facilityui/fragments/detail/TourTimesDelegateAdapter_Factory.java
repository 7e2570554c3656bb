/*
 * Dagger factory for TourTimesDelegateAdapter. It keeps a context provider and a time provider,
 * resolves both on every get through the static provideInstance, and returns a new adapter each
 * time; create only wraps the two providers without resolving them.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourTimesDelegateAdapter_Factory
    implements Factory<TourTimesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public TourTimesDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public TourTimesDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  public static TourTimesDelegateAdapter provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    // Context is resolved before time, following the constructor's parameter order.
    return new TourTimesDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static TourTimesDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new TourTimesDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
