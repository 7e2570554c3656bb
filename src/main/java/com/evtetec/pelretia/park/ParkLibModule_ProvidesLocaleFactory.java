/*
 * Wraps the module's providesLocale method as a Dagger Factory. get resolves a Context from
 * contextProvider and passes it, with the module, to proxyProvidesLocale. No result is kept, so
 * each get goes through the module again.
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DisneyLocale built from the environment language and region resources.
 */
public final class ParkLibModule_ProvidesLocaleFactory implements Factory<DisneyLocale> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  public ParkLibModule_ProvidesLocaleFactory(ParkLibModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisneyLocale get() {
    return provideInstance(module, contextProvider);
  }

  public static DisneyLocale provideInstance(ParkLibModule module, Provider<Context> contextProvider) {
    // The Context is resolved here on each call, so the factory holds only the provider, not a
    // Context.
    return proxyProvidesLocale(module, contextProvider.get());
  }

  public static ParkLibModule_ProvidesLocaleFactory create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvidesLocaleFactory(module, contextProvider);
  }

  public static DisneyLocale proxyProvidesLocale(ParkLibModule instance, Context context) {
    // A null locale from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesLocale(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
