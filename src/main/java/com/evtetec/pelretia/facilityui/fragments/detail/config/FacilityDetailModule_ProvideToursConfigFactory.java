/*
 * Binds the tours DetailScreenConfig. Each get() fetches a TourDetailConfig from its provider, and
 * FacilityDetailModule.provideToursConfig then decides which config object is returned. The
 * factory keeps no result, so repeated calls repeat both steps.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideToursConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  /**
   * This provider is resolved only inside provideInstance and never in the constructor.
   */
  private final Provider<TourDetailConfig> tourDetailConfigProvider;

  public FacilityDetailModule_ProvideToursConfigFactory(FacilityDetailModule module,
      Provider<TourDetailConfig> tourDetailConfigProvider) {
    this.module = module;
    this.tourDetailConfigProvider = tourDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, tourDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(
      FacilityDetailModule module, Provider<TourDetailConfig> tourDetailConfigProvider) {
    // The provider is called first and the module second, so if the provider throws, the module
    // method is never reached.
    return proxyProvideToursConfig(module, tourDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideToursConfigFactory create(
      FacilityDetailModule module, Provider<TourDetailConfig> tourDetailConfigProvider) {
    return new FacilityDetailModule_ProvideToursConfigFactory(module, tourDetailConfigProvider);
  }

  public static DetailScreenConfig proxyProvideToursConfig(FacilityDetailModule instance,
      TourDetailConfig config) {
    // A null return from provideToursConfig throws a NullPointerException with this message
    // instead of returning.
    return Preconditions.checkNotNull(instance.provideToursConfig(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
