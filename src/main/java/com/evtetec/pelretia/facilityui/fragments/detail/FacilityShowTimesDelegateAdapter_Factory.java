/*
 * Dagger factory that builds a FacilityShowTimesDelegateAdapter from a Context provider and a Time
 * provider, which the constructor stores. get() delegates to the static provideInstance, so graph
 * wiring and direct callers share one construction path.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityShowTimesDelegateAdapter_Factory implements Factory<FacilityShowTimesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public FacilityShowTimesDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FacilityShowTimesDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Calls get() on each provider once per call, so each adapter receives whatever Context and Time
   * the providers currently hand out. The arguments go in the order the adapter's constructor
   * declares them: context first, then time.
   */
  public static FacilityShowTimesDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new FacilityShowTimesDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static FacilityShowTimesDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new FacilityShowTimesDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
