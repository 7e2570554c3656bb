/*
 * Dagger factory for FacilityImageDelegateAdapter; each get() pulls a Context from the provider
 * and builds a new adapter, so no adapter is cached.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityImageDelegateAdapter_Factory implements Factory<FacilityImageDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public FacilityImageDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityImageDelegateAdapter get() {
    return provideInstance(contextProvider);
  }

  public static FacilityImageDelegateAdapter provideInstance(Provider<Context> contextProvider) {
    return new FacilityImageDelegateAdapter(contextProvider.get());
  }

  /**
   * Returns a new factory per call, wrapping the given provider.
   */
  public static FacilityImageDelegateAdapter_Factory create(Provider<Context> contextProvider) {
    return new FacilityImageDelegateAdapter_Factory(contextProvider);
  }
}
