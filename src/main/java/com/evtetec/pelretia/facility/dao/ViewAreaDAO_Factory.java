/*
 * Builds ViewAreaDAO instances for dependency injection. get() delegates to provideInstance, which
 * asks the provider for a helper each time, so each get() returns a new DAO.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewAreaDAO_Factory implements Factory<ViewAreaDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  public ViewAreaDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public ViewAreaDAO get() {
    return provideInstance(helperProvider);
  }

  public static ViewAreaDAO provideInstance(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new ViewAreaDAO(helperProvider.get());
  }

  /**
   * Only wraps the provider; no DAO is built until get() is called.
   */
  public static ViewAreaDAO_Factory create(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new ViewAreaDAO_Factory(helperProvider);
  }

  /**
   * Builds a DAO directly from a helper and skips the provider.
   */
  public static ViewAreaDAO newViewAreaDAO(DisneySqliteOpenHelper helper) {
    return new ViewAreaDAO(helper);
  }
}
