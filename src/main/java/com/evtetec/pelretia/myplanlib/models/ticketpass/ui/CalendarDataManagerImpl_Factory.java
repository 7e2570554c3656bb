/*
 * Dagger factory that builds CalendarDataManagerImpl from a Context provider. Each get() or
 * provideInstance call asks the provider for a Context and constructs a new instance, while create
 * only wraps the provider in a factory.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarDataManagerImpl_Factory implements Factory<CalendarDataManagerImpl> {

  /**
   * The provider is read on every get() call, not when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  public CalendarDataManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CalendarDataManagerImpl get() {
    return provideInstance(contextProvider);
  }

  public static CalendarDataManagerImpl provideInstance(Provider<Context> contextProvider) {
    return new CalendarDataManagerImpl(contextProvider.get());
  }

  public static CalendarDataManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new CalendarDataManagerImpl_Factory(contextProvider);
  }
}
