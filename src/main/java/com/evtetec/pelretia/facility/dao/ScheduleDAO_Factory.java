/*
 * Dagger factory for ScheduleDAO. Every get() obtains the database helper and the time source from
 * their providers and constructs a new ScheduleDAO, so this class caches nothing. create wraps the
 * two providers, and the static provideInstance builds a DAO straight from providers.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleDAO_Factory implements Factory<ScheduleDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;
  private final Provider<Time> timeProvider;

  public ScheduleDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
  }

  @Override 
  public ScheduleDAO get() {  
    return provideInstance(helperProvider, timeProvider);
  }

  public static ScheduleDAO provideInstance(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    return new ScheduleDAO(helperProvider.get(), timeProvider.get());
  }

  public static ScheduleDAO_Factory create(Provider<DisneySqliteOpenHelper> helperProvider, Provider<Time> timeProvider) {  
    return new ScheduleDAO_Factory(helperProvider, timeProvider);
  }
}
