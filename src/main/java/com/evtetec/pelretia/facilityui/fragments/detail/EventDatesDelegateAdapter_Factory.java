/*
 * Supplies EventDatesDelegateAdapter instances to dependency injection. It keeps a Context
 * provider and a Time provider. Each get() asks both providers for a value and builds a new
 * adapter, so no instance is cached. The static create() wraps the two providers in a factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDatesDelegateAdapter_Factory
    implements Factory<EventDatesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public EventDatesDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public EventDatesDelegateAdapter get() {
    return provideInstance(contextProvider, timeProvider);
  }

  /**
   * Resolves both providers on every call, so each call yields a distinct adapter.
   */
  public static EventDatesDelegateAdapter provideInstance(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new EventDatesDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  public static EventDatesDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Time> timeProvider) {
    return new EventDatesDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
