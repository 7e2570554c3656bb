/*
 * Dagger Factory that builds a new DownStatusStrategy on each get() from the Context its provider
 * returns. The static create and provideInstance offer the same steps without an existing factory
 * instance.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownStatusStrategy_Factory implements Factory<DownStatusStrategy> {
  private final Provider<Context> contextProvider;

  public DownStatusStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownStatusStrategy get() {
    return provideInstance(contextProvider);
  }

  public static DownStatusStrategy provideInstance(Provider<Context> contextProvider) {
    return new DownStatusStrategy(contextProvider.get());
  }

  public static DownStatusStrategy_Factory create(Provider<Context> contextProvider) {
    return new DownStatusStrategy_Factory(contextProvider);
  }
}
