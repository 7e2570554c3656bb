/*
 * Dagger factory for ConventionStatusStrategy with providers for the context and the time source.
 * get() goes through the static provideInstance, which takes one value from each provider and
 * builds a new strategy on every call; create() only stores the providers in a new factory.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConventionStatusStrategy_Factory implements Factory<ConventionStatusStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public ConventionStatusStrategy_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public ConventionStatusStrategy get() {
    return provideInstance(contextProvider, timeProvider);
  }

  public static ConventionStatusStrategy provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    // Context first, then time, matching the constructor.
    return new ConventionStatusStrategy(contextProvider.get(), timeProvider.get());
  }

  public static ConventionStatusStrategy_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new ConventionStatusStrategy_Factory(contextProvider, timeProvider);
  }
}
