/*
 * Wraps the module's providesLocationManager method as a Dagger Factory whose one dependency is a
 * Context provider. A call flows from get to provideInstance, which resolves the Context, then to
 * proxyProvidesLocationManager, which calls the module and rejects null.
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the system LocationManager of the given Context.
 */
public final class ParkLibModule_ProvidesLocationManagerFactory implements Factory<LocationManager> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  public ParkLibModule_ProvidesLocationManagerFactory(ParkLibModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static LocationManager provideInstance(ParkLibModule module, Provider<Context> contextProvider) {
    return proxyProvidesLocationManager(module, contextProvider.get());
  }

  /**
   * Builds a new factory on each call; it holds only the module and the provider it is given.
   */
  public static ParkLibModule_ProvidesLocationManagerFactory create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvidesLocationManagerFactory(module, contextProvider);
  }

  public static LocationManager proxyProvidesLocationManager(ParkLibModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
