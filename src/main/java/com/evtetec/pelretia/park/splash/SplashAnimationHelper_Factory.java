/*
 * Dagger factory that builds SplashAnimationHelper from providers of a Context and the
 * AppConfiguration. get() and the static provideInstance both construct a new helper from whatever
 * the providers currently return.
 */
package com.evtetec.pelretia.park.splash;

import android.content.Context;

import com.evtetec.pelretia.park.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashAnimationHelper_Factory implements Factory<SplashAnimationHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<AppConfiguration> appConfigProvider;

  public SplashAnimationHelper_Factory(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider) {  
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public SplashAnimationHelper get() {  
    // Each call queries both providers again and constructs a new helper; this factory itself
    // caches nothing.
    return provideInstance(contextProvider, appConfigProvider);
  }

  public static SplashAnimationHelper provideInstance(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider) {
    return new SplashAnimationHelper(contextProvider.get(), appConfigProvider.get());
  }

  /**
   * Static entry point for wiring the factory. The providers are only queried later, when get()
   * runs.
   */
  public static SplashAnimationHelper_Factory create(Provider<Context> contextProvider, Provider<AppConfiguration> appConfigProvider) {
    return new SplashAnimationHelper_Factory(contextProvider, appConfigProvider);
  }
}
