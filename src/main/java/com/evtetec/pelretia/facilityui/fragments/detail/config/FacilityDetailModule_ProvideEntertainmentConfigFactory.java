/*
 * Builds the entertainment DetailScreenConfig each time Dagger calls get(). The stored provider
 * yields an EntertainmentDetailConfig, and the module's provideEntertainmentConfig turns it into
 * the screen config. No value is kept between calls, so repeated get() calls repeat both steps.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the entertainment detail screen as a DetailScreenConfig, made by the module from the injected
 * EntertainmentDetailConfig.
 */
public final class FacilityDetailModule_ProvideEntertainmentConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  private final Provider<EntertainmentDetailConfig> entertainmentDetailConfigProvider;

  public FacilityDetailModule_ProvideEntertainmentConfigFactory(FacilityDetailModule module,
      Provider<EntertainmentDetailConfig> entertainmentDetailConfigProvider) {
    this.module = module;
    this.entertainmentDetailConfigProvider = entertainmentDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, entertainmentDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<EntertainmentDetailConfig> entertainmentDetailConfigProvider) {
    return proxyProvideEntertainmentConfig(module, entertainmentDetailConfigProvider.get());
  }

  /**
   * Only stores the two arguments; the provider is first read on the first get().
   */
  public static FacilityDetailModule_ProvideEntertainmentConfigFactory create(FacilityDetailModule module,
      Provider<EntertainmentDetailConfig> entertainmentDetailConfigProvider) {
    return new FacilityDetailModule_ProvideEntertainmentConfigFactory(module, entertainmentDetailConfigProvider);
  }

  /**
   * Fails with a NullPointerException and the message below when the module returns null, so a
   * DetailScreenConfig from this factory is never null.
   */
  public static DetailScreenConfig proxyProvideEntertainmentConfig(FacilityDetailModule instance,
      EntertainmentDetailConfig adapter) {
    return Preconditions.checkNotNull(instance.provideEntertainmentConfig(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
