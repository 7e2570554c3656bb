/*
 * Dagger Factory that builds a new RefurbishmentStrategy on each get() from the Context its
 * provider returns. The static create and provideInstance give the same result without an existing
 * factory.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefurbishmentStrategy_Factory implements Factory<RefurbishmentStrategy> {
  private final Provider<Context> contextProvider;

  public RefurbishmentStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RefurbishmentStrategy get() {
    return provideInstance(contextProvider);
  }

  public static RefurbishmentStrategy provideInstance(Provider<Context> contextProvider) {
    return new RefurbishmentStrategy(contextProvider.get());
  }

  public static RefurbishmentStrategy_Factory create(Provider<Context> contextProvider) {
    return new RefurbishmentStrategy_Factory(contextProvider);
  }
}
