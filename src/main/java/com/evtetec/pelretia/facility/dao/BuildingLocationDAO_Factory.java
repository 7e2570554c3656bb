/*
 * Dagger factory for BuildingLocationDAO. get() and provideInstance build a new DAO from the
 * helper provider's current value on every call, and create() only stores the provider.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuildingLocationDAO_Factory implements Factory<BuildingLocationDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  public BuildingLocationDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public BuildingLocationDAO get() {
    return provideInstance(helperProvider);
  }

  public static BuildingLocationDAO provideInstance(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new BuildingLocationDAO(helperProvider.get());
  }

  public static BuildingLocationDAO_Factory create(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new BuildingLocationDAO_Factory(helperProvider);
  }
}
