/*
 * Dagger factory that builds a new APBlockoutManagerImpl on each get, taking the schedule store
 * from its provider at that moment. The null check on the provider runs only when assertions are
 * enabled.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.facility.dao.ScheduleDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APBlockoutManagerImpl_Factory implements Factory<APBlockoutManagerImpl> {
  private final Provider<ScheduleDAO> scheduleDAOProvider;

  public APBlockoutManagerImpl_Factory(Provider<ScheduleDAO> scheduleDAOProvider) {  
    assert scheduleDAOProvider != null;
    this.scheduleDAOProvider = scheduleDAOProvider;
  }

  @Override
  public APBlockoutManagerImpl get() {    
    return new APBlockoutManagerImpl(scheduleDAOProvider.get());
  }

  public static Factory<APBlockoutManagerImpl> create(Provider<ScheduleDAO> scheduleDAOProvider) {    
    return new APBlockoutManagerImpl_Factory(scheduleDAOProvider);
  }
}
