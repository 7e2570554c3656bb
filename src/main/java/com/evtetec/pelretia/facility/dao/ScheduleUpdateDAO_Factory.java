/*
 * Dagger factory for ScheduleUpdateDAO. get() takes the wrapped database helper from its single
 * provider and constructs a new DAO on every call, so each instance has its own cached insert
 * statement. create and provideInstance are the static entry points.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleUpdateDAO_Factory implements Factory<ScheduleUpdateDAO> {
  private final Provider<DisneySqliteOpenHelperWrapper> helperProvider;

  public ScheduleUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> helperProvider) {  
    this.helperProvider = helperProvider;
  }

  @Override 
  public ScheduleUpdateDAO get() {  
    return provideInstance(helperProvider);
  }

  public static ScheduleUpdateDAO provideInstance(Provider<DisneySqliteOpenHelperWrapper> helperProvider) {  
    return new ScheduleUpdateDAO(helperProvider.get());
  }

  public static ScheduleUpdateDAO_Factory create(Provider<DisneySqliteOpenHelperWrapper> helperProvider) {  
    return new ScheduleUpdateDAO_Factory(helperProvider);
  }
}
