/*
 * Dagger factory for MealPeriodDAO, combining a DisneySqliteOpenHelper provider and a Time
 * provider. get() delegates to provideInstance, which reads both providers, helper first, and
 * constructs a new DAO on each call. create() stores the two providers without reading them.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealPeriodDAO_Factory implements Factory<MealPeriodDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  private final Provider<Time> timeProvider;

  public MealPeriodDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public MealPeriodDAO get() {
    return provideInstance(helperProvider, timeProvider);
  }

  public static MealPeriodDAO provideInstance(Provider<DisneySqliteOpenHelper> helperProvider,
      Provider<Time> timeProvider) {
    return new MealPeriodDAO(helperProvider.get(), timeProvider.get());
  }

  public static MealPeriodDAO_Factory create(Provider<DisneySqliteOpenHelper> helperProvider,
      Provider<Time> timeProvider) {
    return new MealPeriodDAO_Factory(helperProvider, timeProvider);
  }
}
