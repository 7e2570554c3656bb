/*
 * Dagger factory for MealPeriodUpdateDAO. Each get() asks both providers for a value and builds a
 * new DAO from them, so no instance is cached here. create wraps two providers in a factory, and
 * the static provideInstance builds a DAO directly from providers without needing a factory
 * object.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealPeriodUpdateDAO_Factory implements Factory<MealPeriodUpdateDAO>{
  private final Provider<DisneySqliteOpenHelperWrapper> helperProvider;
  private final Provider<Time> timeProvider;

  public MealPeriodUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> helperProvider, Provider<Time> timeProvider) {
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public MealPeriodUpdateDAO get() {
    return provideInstance(helperProvider, timeProvider);
  }

  public static MealPeriodUpdateDAO provideInstance(Provider<DisneySqliteOpenHelperWrapper> helperProvider, Provider<Time> timeProvider) {
    return new MealPeriodUpdateDAO(helperProvider.get(), timeProvider.get());
  }

  public static MealPeriodUpdateDAO_Factory create(Provider<DisneySqliteOpenHelperWrapper> helperProvider, Provider<Time> timeProvider) {
    return new MealPeriodUpdateDAO_Factory(helperProvider, timeProvider);
  }
}
