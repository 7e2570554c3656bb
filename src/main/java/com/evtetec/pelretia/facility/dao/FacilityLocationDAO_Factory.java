/*
 * Dagger factory for FacilityLocationDAO. get() delegates to the static provideInstance, which
 * reads the helper provider once and builds a new DAO, so repeated get() calls return distinct
 * instances. create() stores the provider without reading it.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityLocationDAO_Factory implements Factory<FacilityLocationDAO> {
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;

  public FacilityLocationDAO_Factory(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
  }

  @Override
  public FacilityLocationDAO get() {
    return provideInstance(sqliteOpenHelperProvider);
  }

  public static FacilityLocationDAO provideInstance(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new FacilityLocationDAO(sqliteOpenHelperProvider.get());
  }

  public static FacilityLocationDAO_Factory create(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new FacilityLocationDAO_Factory(sqliteOpenHelperProvider);
  }
}
