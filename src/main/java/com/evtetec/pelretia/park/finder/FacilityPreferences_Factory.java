/*
 * Dagger factory that builds FacilityPreferences from a Context and a ParkLibComponent. The two
 * providers are stored at construction and resolved again on each get call, so every call yields a
 * fresh FacilityPreferences built from whatever the providers return at that moment.
 * newFacilityPreferences skips the providers and takes ready values.
 */
package com.evtetec.pelretia.park.finder;

import android.content.Context;

import com.evtetec.pelretia.park.ParkLibComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityPreferences_Factory implements Factory<FacilityPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<ParkLibComponent> componentProvider;

  public FacilityPreferences_Factory(Provider<Context> contextProvider,
      Provider<ParkLibComponent> componentProvider) {
    this.contextProvider = contextProvider;
    this.componentProvider = componentProvider;
  }

  @Override
  public FacilityPreferences get() {
    return provideInstance(contextProvider, componentProvider);
  }

  public static FacilityPreferences provideInstance(Provider<Context> contextProvider,
      Provider<ParkLibComponent> componentProvider) {
    // Java evaluates arguments left to right, so the context provider is called before the
    // component provider.
    return new FacilityPreferences(contextProvider.get(), componentProvider.get());
  }

  /**
   * Returns a new factory on each call rather than a shared one, because each factory carries its
   * own providers.
   */
  public static FacilityPreferences_Factory create(Provider<Context> contextProvider,
      Provider<ParkLibComponent> componentProvider) {
    return new FacilityPreferences_Factory(contextProvider, componentProvider);
  }

  public static FacilityPreferences newFacilityPreferences(Context context,
      ParkLibComponent component) {
    return new FacilityPreferences(context, component);
  }
}
