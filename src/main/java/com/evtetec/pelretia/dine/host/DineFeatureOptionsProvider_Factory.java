/*
 * Dagger factory that builds a DineFeatureOptionsProvider from two providers. get pulls the shared
 * preferences and the bus from their providers on each call and passes them to the injected
 * constructor, and create wraps both providers in a new factory.
 */
package com.evtetec.pelretia.dine.host;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineFeatureOptionsProvider_Factory implements Factory<DineFeatureOptionsProvider> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Bus> busProvider;

  public DineFeatureOptionsProvider_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider only
    // fails later, inside get.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * This factory keeps no instance, so each call builds a new provider that reads its saved flags
   * and registers itself on the bus.
   */
  @Override
  public DineFeatureOptionsProvider get() {    return new DineFeatureOptionsProvider(
        sharedPreferencesProvider.get(), busProvider.get());
  }

  public static Factory<DineFeatureOptionsProvider> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Bus> busProvider) {
    return new DineFeatureOptionsProvider_Factory(sharedPreferencesProvider, busProvider);
  }
}
