/*
 * Produces the FacilityDAO by resolving the open helper and Time providers and handing both to
 * FacilityUIModule.provideFacilityDAO. get(), provideInstance and proxyProvideFacilityDAO form
 * that chain, and create builds the factory.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideFacilityDAOFactory implements Factory<FacilityDAO> {
  private final FacilityUIModule module;
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;
  private final Provider<Time> timeProvider;
  
  public FacilityUIModule_ProvideFacilityDAOFactory(FacilityUIModule module, Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider, Provider<Time> timeProvider) {  
    this.module = module;
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
    this.timeProvider = timeProvider;
  }
  
  @Override
  public FacilityDAO get() {  
    // Nothing is cached here: each call resolves both providers and constructs a new DAO through
    // the module.
    return provideInstance(module, sqliteOpenHelperProvider, timeProvider);
  }
  
  public static FacilityDAO provideInstance(FacilityUIModule module, Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider, Provider<Time> timeProvider) {  
    // The helper provider is resolved before the time provider, because Java evaluates arguments
    // left to right.
    return proxyProvideFacilityDAO(module, sqliteOpenHelperProvider.get(), timeProvider.get());
  }
  
  public static FacilityUIModule_ProvideFacilityDAOFactory create(FacilityUIModule module, Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider, Provider<Time> timeProvider) {  
    return new FacilityUIModule_ProvideFacilityDAOFactory(module, sqliteOpenHelperProvider, timeProvider);
  }
  
  public static FacilityDAO proxyProvideFacilityDAO(FacilityUIModule instance, DisneySqliteOpenHelper helper, Time time) {  
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFacilityDAO(helper, time), "Cannot return null from a non-@Nullable @Provides method");
  }
}
