/*
 * Yields a DetailScreenConfig by giving the GuestServiceDetailConfig from an injected provider to
 * FacilityDetailModule.provideGuestServicesConfig and rejecting a null result. Each get() fetches
 * the config again and calls the module again; only the module and provider references are kept.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Needs no imports for the config types because they share this package.
 */
public final class FacilityDetailModule_ProvideGuestServicesConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  private final Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider;

  public FacilityDetailModule_ProvideGuestServicesConfigFactory(FacilityDetailModule module,
      Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
    this.module = module;
    this.guestServiceDetailConfigProvider = guestServiceDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, guestServiceDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
    // The guest service config is resolved before the module method, so a failure in its provider
    // prevents the module call.
    return proxyProvideGuestServicesConfig(module, guestServiceDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideGuestServicesConfigFactory create(FacilityDetailModule module, 
      Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
    return new FacilityDetailModule_ProvideGuestServicesConfigFactory(module, guestServiceDetailConfigProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideGuestServicesConfig(GuestServiceDetailConfig)},
   * rejecting null.
   */
  public static DetailScreenConfig proxyProvideGuestServicesConfig(FacilityDetailModule instance,
      GuestServiceDetailConfig arg) {
    // A null config from the module throws a NullPointerException with this message; a null
    // argument is not checked here.
    return Preconditions.checkNotNull(instance.provideGuestServicesConfig(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
