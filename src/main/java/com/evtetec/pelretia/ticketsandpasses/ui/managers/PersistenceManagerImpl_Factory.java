/*
 * Dagger factory for PersistenceManagerImpl: it holds providers for a Context and the calendar
 * data manager, and asks each for a value on every get. It passes them to the constructor in that
 * order, so each call yields a new instance.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistenceManagerImpl_Factory implements Factory<PersistenceManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  public PersistenceManagerImpl_Factory(Provider<Context> contextProvider, Provider<CalendarDataManager> calendarDataManagerProvider) {  
    // Null providers are caught here only when assertions are enabled; otherwise the failure
    // appears at get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarDataManagerProvider != null;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
  }

  @Override
  public PersistenceManagerImpl get() {    
    return new PersistenceManagerImpl(contextProvider.get(), calendarDataManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<PersistenceManagerImpl> create(Provider<Context> contextProvider, Provider<CalendarDataManager> calendarDataManagerProvider) {    
    return new PersistenceManagerImpl_Factory(contextProvider, calendarDataManagerProvider);
  }
}
