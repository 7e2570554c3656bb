/*
 * Supplies the event detail screen config on each get(). The stored provider gives an
 * EventDetailConfig, and the module's provideEventsConfig turns it into a DetailScreenConfig. The
 * factory keeps no result, so each call runs the provider and the module again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the event detail screen as a DetailScreenConfig, made by the module from the injected
 * EventDetailConfig.
 */
public final class FacilityDetailModule_ProvideEventsConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;

  private final Provider<EventDetailConfig> eventDetailConfigProvider;

  public FacilityDetailModule_ProvideEventsConfigFactory(FacilityDetailModule module,
      Provider<EventDetailConfig> eventDetailConfigProvider) {
    this.module = module;
    this.eventDetailConfigProvider = eventDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return provideInstance(module, eventDetailConfigProvider);
  }

  public static DetailScreenConfig provideInstance(FacilityDetailModule module,
      Provider<EventDetailConfig> eventDetailConfigProvider) {
    // The provider is read here, on every call, not when the factory is created.
    return proxyProvideEventsConfig(module, eventDetailConfigProvider.get());
  }

  public static FacilityDetailModule_ProvideEventsConfigFactory create(FacilityDetailModule module,
      Provider<EventDetailConfig> eventDetailConfigProvider) {
    return new FacilityDetailModule_ProvideEventsConfigFactory(module, eventDetailConfigProvider);
  }

  public static DetailScreenConfig proxyProvideEventsConfig(FacilityDetailModule instance,
      EventDetailConfig adapter) {
    // A null from the module throws a NullPointerException with the message below, so get() either
    // returns a config or throws.
    return Preconditions.checkNotNull(instance.provideEventsConfig(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
