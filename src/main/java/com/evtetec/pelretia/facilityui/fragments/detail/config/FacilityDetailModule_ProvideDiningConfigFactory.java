/*
 * Binds DetailScreenConfig for the dining screen by running the DiningDetailConfig from its
 * provider through the module's provideDiningConfig. Each call to get() resolves the provider once
 * and calls the module method once, and nothing is kept between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the dining detail screen as a DetailScreenConfig, made by the module from the injected
 * DiningDetailConfig.
 */
public final class FacilityDetailModule_ProvideDiningConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  /**
   * Supplies the DiningDetailConfig argument and is queried again on each get().
   */
  private final Provider<DiningDetailConfig> diningDetailConfigProvider;

  public FacilityDetailModule_ProvideDiningConfigFactory(FacilityDetailModule module,
      Provider<DiningDetailConfig> diningDetailConfigProvider) {
    this.module = module;
    this.diningDetailConfigProvider = diningDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, diningDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<DiningDetailConfig> diningDetailConfigProvider) {
    return proxyProvideDiningConfig(module, diningDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideDiningConfigFactory create(FacilityDetailModule module,
      Provider<DiningDetailConfig> diningDetailConfigProvider) {
    return new FacilityDetailModule_ProvideDiningConfigFactory(module, diningDetailConfigProvider);
  }

  /**
   * Static, so a caller holding a module and an already built DiningDetailConfig can get the
   * binding without any provider.
   */
  public static DetailScreenConfig proxyProvideDiningConfig(FacilityDetailModule instance,
      DiningDetailConfig adapter) {
    // A null from provideDiningConfig stops here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideDiningConfig(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
