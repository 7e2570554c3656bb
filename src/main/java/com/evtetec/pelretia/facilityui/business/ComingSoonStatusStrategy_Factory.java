/*
 * Dagger factory for ComingSoonStatusStrategy that keeps one context provider; get() and
 * provideInstance build a new strategy from a freshly provided context on each call, and create()
 * only wraps the provider.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComingSoonStatusStrategy_Factory implements Factory<ComingSoonStatusStrategy> {
  private final Provider<Context> contextProvider;

  public ComingSoonStatusStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ComingSoonStatusStrategy get() {
    return provideInstance(contextProvider);
  }

  public static ComingSoonStatusStrategy provideInstance(Provider<Context> contextProvider) {
    return new ComingSoonStatusStrategy(contextProvider.get());
  }

  public static ComingSoonStatusStrategy_Factory create(Provider<Context> contextProvider) {
    return new ComingSoonStatusStrategy_Factory(contextProvider);
  }
}
