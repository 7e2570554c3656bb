/*
 * Supplies WeatherCloseStrategy objects for injection. get() calls provideInstance, which takes a
 * fresh Context from the stored provider and builds a new strategy every time.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherCloseStrategy_Factory implements Factory<WeatherCloseStrategy> {
  private final Provider<Context> contextProvider;

  public WeatherCloseStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WeatherCloseStrategy get() {
    return provideInstance(contextProvider);
  }

  public static WeatherCloseStrategy provideInstance(Provider<Context> contextProvider) {
    return new WeatherCloseStrategy(contextProvider.get());
  }

  public static WeatherCloseStrategy_Factory create(Provider<Context> contextProvider) {
    return new WeatherCloseStrategy_Factory(contextProvider);
  }
}
