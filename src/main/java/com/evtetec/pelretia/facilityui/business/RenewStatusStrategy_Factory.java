/*
 * Supplies RenewStatusStrategy objects for dependency injection. get() delegates to the static
 * provideInstance, which fetches a Context from the stored provider on every call and passes it to
 * the constructor, so each get() builds a new strategy.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenewStatusStrategy_Factory implements Factory<RenewStatusStrategy> {
  private final Provider<Context> contextProvider;

  public RenewStatusStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RenewStatusStrategy get() {
    return provideInstance(contextProvider);
  }

  public static RenewStatusStrategy provideInstance(Provider<Context> contextProvider) {
    return new RenewStatusStrategy(contextProvider.get());
  }

  public static RenewStatusStrategy_Factory create(Provider<Context> contextProvider) {
    return new RenewStatusStrategy_Factory(contextProvider);
  }
}
