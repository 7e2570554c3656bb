/*
 * Dagger Factory that builds CalendarDataManagerImpl from a Context provider; each get() reads the
 * provider again and constructs a new instance, while create() only wraps the provider.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarDataManagerImpl_Factory implements Factory<CalendarDataManagerImpl> {
  private final Provider<Context> contextProvider;

  public CalendarDataManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CalendarDataManagerImpl get() {
    return provideInstance(contextProvider);
  }

  public static CalendarDataManagerImpl provideInstance(Provider<Context> contextProvider) {
    // The Context is resolved here, at construction time, not when the factory itself is made.
    return new CalendarDataManagerImpl(contextProvider.get());
  }

  public static CalendarDataManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new CalendarDataManagerImpl_Factory(contextProvider);
  }
}
