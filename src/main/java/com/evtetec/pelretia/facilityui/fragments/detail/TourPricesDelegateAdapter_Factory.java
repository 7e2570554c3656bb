/*
 * Dagger factory for TourPricesDelegateAdapter: get delegates to the static provideInstance, which
 * resolves the context provider and builds a new adapter on every call, while create only stores
 * the provider.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourPricesDelegateAdapter_Factory
    implements Factory<TourPricesDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public TourPricesDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TourPricesDelegateAdapter get() {
    return provideInstance(contextProvider);
  }

  public static TourPricesDelegateAdapter provideInstance(Provider<Context> contextProvider) {
    // Nothing is cached, so each call yields a distinct adapter.
    return new TourPricesDelegateAdapter(contextProvider.get());
  }

  public static TourPricesDelegateAdapter_Factory create(Provider<Context> contextProvider) {
    return new TourPricesDelegateAdapter_Factory(contextProvider);
  }
}
