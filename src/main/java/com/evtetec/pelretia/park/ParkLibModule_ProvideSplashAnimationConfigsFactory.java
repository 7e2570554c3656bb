/*
 * Dagger factory that supplies a SplashAnimationConfig by passing the current Context and Time
 * from their providers into ParkLibModule.provideSplashAnimationConfigs.
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.park.splash.SplashAnimationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideSplashAnimationConfigsFactory implements Factory<SplashAnimationConfig> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Time> timeProvider;

  public ParkLibModule_ProvideSplashAnimationConfigsFactory(ParkLibModule module,
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // accepted here and fail later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public SplashAnimationConfig get() {
    // Calls the module again on every get(), with no caching in this class, and a null result
    // throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSplashAnimationConfigs(contextProvider.get(), timeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashAnimationConfig> create(ParkLibModule module,
      Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new ParkLibModule_ProvideSplashAnimationConfigsFactory(module, contextProvider, timeProvider);
  }
}
