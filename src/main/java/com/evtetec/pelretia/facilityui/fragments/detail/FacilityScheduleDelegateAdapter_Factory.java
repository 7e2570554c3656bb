/*
 * Dagger factory for FacilityScheduleDelegateAdapter. It holds providers for a Context and a Time,
 * and each get() reads both to construct a new adapter.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityScheduleDelegateAdapter_Factory implements Factory<FacilityScheduleDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public FacilityScheduleDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FacilityScheduleDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * The context provider is read before the time provider, following Java's left-to-right
   * evaluation of arguments.
   */
  public static FacilityScheduleDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new FacilityScheduleDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  /**
   * Returns a new factory per call; no shared instance exists because the factory carries
   * providers.
   */
  public static FacilityScheduleDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new FacilityScheduleDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
