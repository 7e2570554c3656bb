/*
 * Turns the HotelDetailConfig from an injected provider into the DetailScreenConfig returned by
 * FacilityDetailModule.provideHotelsConfig, rejecting a null result. get() calls provideInstance,
 * which resolves the hotel config and passes it to the proxy; each call repeats the lookup and the
 * module call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideHotelsConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  /**
   * Queried once per get(), so whether the same hotel config is reused is decided by this
   * provider.
   */
  private final Provider<HotelDetailConfig> hotelDetailConfigProvider;

  public FacilityDetailModule_ProvideHotelsConfigFactory(FacilityDetailModule module,
      Provider<HotelDetailConfig> hotelDetailConfigProvider) {
    this.module = module;
    this.hotelDetailConfigProvider = hotelDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, hotelDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<HotelDetailConfig> hotelDetailConfigProvider) {
    return proxyProvideHotelsConfig(module, hotelDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideHotelsConfigFactory create(FacilityDetailModule module, 
      Provider<HotelDetailConfig> hotelDetailConfigProvider) {
    return new FacilityDetailModule_ProvideHotelsConfigFactory(module, hotelDetailConfigProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideHotelsConfig(HotelDetailConfig)},
   * rejecting null.
   */
  public static DetailScreenConfig proxyProvideHotelsConfig(FacilityDetailModule instance,
      HotelDetailConfig arg) {
    // A null from the module becomes a NullPointerException carrying this text.
    return Preconditions.checkNotNull(instance.provideHotelsConfig(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
