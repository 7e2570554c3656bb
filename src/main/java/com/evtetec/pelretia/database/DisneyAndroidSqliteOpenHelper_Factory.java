/*
 * Dagger factory that builds a DisneyAndroidSqliteOpenHelper from a provider of
 * DisneySqliteOpenHelper. get() defers to the static provideInstance, which asks the provider for
 * a helper on every call and constructs a new wrapper. No wrapper instance is cached here. create
 * is the static way to build the factory around a provider.
 */
package com.evtetec.pelretia.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisneyAndroidSqliteOpenHelper_Factory implements Factory<DisneyAndroidSqliteOpenHelper> {
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;

  public DisneyAndroidSqliteOpenHelper_Factory(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {  
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
  }

  @Override
  public DisneyAndroidSqliteOpenHelper get() {  
    return provideInstance(sqliteOpenHelperProvider);
  }

  public static DisneyAndroidSqliteOpenHelper provideInstance(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {  
    return new DisneyAndroidSqliteOpenHelper(sqliteOpenHelperProvider.get());
  }

  public static DisneyAndroidSqliteOpenHelper_Factory create(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new DisneyAndroidSqliteOpenHelper_Factory(sqliteOpenHelperProvider);
  }
}
