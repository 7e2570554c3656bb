/*
 * Creates ScheduleParserHandlerImpl objects for dependency injection from Providers of
 * ScheduleUpdateDAO, MealPeriodUpdateDAO and Time. create captures the three providers, and get
 * forwards them to the static provideInstance. provideInstance reads each provider on every call,
 * so every get builds a new handler.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.pelretia.facility.dao.ScheduleUpdateDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleParserHandlerImpl_Factory implements
    Factory<ScheduleParserHandlerImpl> {
  private final Provider<ScheduleUpdateDAO> daoProvider;

  private final Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider;

  private final Provider<Time> timeProvider;

  public ScheduleParserHandlerImpl_Factory(
      Provider<ScheduleUpdateDAO> daoProvider,
      Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider,
      Provider<Time> timeProvider) {
    this.daoProvider = daoProvider;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public ScheduleParserHandlerImpl get() {
    return provideInstance(daoProvider, mealPeriodDAOProvider, timeProvider);
  }

  public static ScheduleParserHandlerImpl provideInstance(
      Provider<ScheduleUpdateDAO> daoProvider,
      Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider,
      Provider<Time> timeProvider) {
    // The order here must match the constructor: schedule DAO, meal period DAO, then time. The
    // constructor stores these values without null checks.
    return new ScheduleParserHandlerImpl(daoProvider.get(),
        mealPeriodDAOProvider.get(), timeProvider.get());
  }

  public static ScheduleParserHandlerImpl_Factory create(
      Provider<ScheduleUpdateDAO> daoProvider,
      Provider<MealPeriodUpdateDAO> mealPeriodDAOProvider,
      Provider<Time> timeProvider) {
    return new ScheduleParserHandlerImpl_Factory(daoProvider,
        mealPeriodDAOProvider, timeProvider);
  }
}
