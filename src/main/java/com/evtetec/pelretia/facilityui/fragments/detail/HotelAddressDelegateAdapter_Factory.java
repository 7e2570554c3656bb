/*
 * Creates HotelAddressDelegateAdapter instances from a Context provider. get() asks the provider
 * for a Context and builds a new adapter on every call. create only wraps the provider and builds
 * nothing until get() is called.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotelAddressDelegateAdapter_Factory implements Factory<HotelAddressDelegateAdapter> {
  private final Provider<Context> contextProvider;

  public HotelAddressDelegateAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HotelAddressDelegateAdapter get() {
    return provideInstance(contextProvider);
  }

  public static HotelAddressDelegateAdapter provideInstance(Provider<Context> contextProvider) {
    return new HotelAddressDelegateAdapter(contextProvider.get());
  }

  public static HotelAddressDelegateAdapter_Factory create(
      Provider<Context> contextProvider) {
    return new HotelAddressDelegateAdapter_Factory(contextProvider);
  }
}
