/*
 * Produces the attractions DetailScreenConfig. get() takes one AttractionDetailConfig from the
 * stored provider and passes it through FacilityDetailModule.provideAttractionsConfig, which
 * returns it widened to DetailScreenConfig. A null result throws from Preconditions.checkNotNull.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideAttractionsConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  /**
   * Queried once per get(), so this factory returns the same config object across calls only if
   * the binding behind this provider is scoped.
   */
  private final Provider<AttractionDetailConfig> attractionDetailConfigProvider;

  public FacilityDetailModule_ProvideAttractionsConfigFactory(FacilityDetailModule module,
      Provider<AttractionDetailConfig> attractionDetailConfigProvider) {
    this.module = module;
    this.attractionDetailConfigProvider = attractionDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, attractionDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<AttractionDetailConfig> attractionDetailConfigProvider) {
    return proxyProvideAttractionsConfig(module, attractionDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideAttractionsConfigFactory create(
      FacilityDetailModule module,
      Provider<AttractionDetailConfig> attractionDetailConfigProvider) {
    // create only forwards to the constructor, so both produce an equivalent factory.
    return new FacilityDetailModule_ProvideAttractionsConfigFactory(module, attractionDetailConfigProvider);
  }

  public static DetailScreenConfig proxyProvideAttractionsConfig(FacilityDetailModule instance,
      AttractionDetailConfig config) {
    return Preconditions.checkNotNull(instance.provideAttractionsConfig(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
