/*
 * Creates AnnualPassBlockoutManagerImpl instances for dependency injection. get asks each Provider
 * for its value on every call and passes the Context and ScheduleDAO to the constructor. The
 * static create and provideInstance let callers build the factory or an instance straight from
 * providers.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.ScheduleDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnualPassBlockoutManagerImpl_Factory implements Factory<AnnualPassBlockoutManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<ScheduleDAO> scheduleDAOProvider;

  public AnnualPassBlockoutManagerImpl_Factory(
      Provider<Context> contextProvider, Provider<ScheduleDAO> scheduleDAOProvider) {
    this.contextProvider = contextProvider;
    this.scheduleDAOProvider = scheduleDAOProvider;
  }

  @Override
  public AnnualPassBlockoutManagerImpl get() {
    // Nothing is cached here, so each get call constructs a new manager.
    return provideInstance(contextProvider, scheduleDAOProvider);
  }

  public static AnnualPassBlockoutManagerImpl provideInstance(
      Provider<Context> contextProvider, Provider<ScheduleDAO> scheduleDAOProvider) {
    return new AnnualPassBlockoutManagerImpl(
        contextProvider.get(), scheduleDAOProvider.get());
  }

  public static AnnualPassBlockoutManagerImpl_Factory create(
      Provider<Context> contextProvider, Provider<ScheduleDAO> scheduleDAOProvider) {
    return new AnnualPassBlockoutManagerImpl_Factory(contextProvider, scheduleDAOProvider);
  }
}
