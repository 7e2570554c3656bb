/*
 * Dagger factory for CharacterDAO. Each get() goes through provideInstance, which fetches the
 * helper from its provider and constructs a new DAO, while create() only wraps the provider
 * without fetching anything.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CharacterDAO_Factory implements Factory<CharacterDAO> {
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;

  public CharacterDAO_Factory(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
  }

  @Override
  public CharacterDAO get() {
    return provideInstance(sqliteOpenHelperProvider);
  }

  public static CharacterDAO provideInstance(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new CharacterDAO(sqliteOpenHelperProvider.get());
  }

  public static CharacterDAO_Factory create(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new CharacterDAO_Factory(sqliteOpenHelperProvider);
  }
}
