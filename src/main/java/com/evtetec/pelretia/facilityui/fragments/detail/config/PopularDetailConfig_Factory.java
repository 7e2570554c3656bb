/*
 * Creates PopularDetailConfig instances for injection by resolving a FacilityDetailsProvider, a
 * FacilityUIManager and a LocationMonitor from three providers and passing them to the @Inject
 * constructor in that order. get() forwards to static provideInstance, so every get() builds a new
 * PopularDetailConfig, and this factory caches nothing. create only wraps the providers, while
 * newPopularDetailConfig skips them and takes values that are already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularDetailConfig_Factory implements Factory<PopularDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;
  private final Provider<FacilityUIManager> facilityUIManagerProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;

  public PopularDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.providerProvider = providerProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public PopularDetailConfig get() {
    return provideInstance(providerProvider, facilityUIManagerProvider, locationMonitorProvider);
  }

  public static PopularDetailConfig provideInstance(
      Provider<FacilityDetailsProvider> providerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // The providers are queried left to right, so the details provider is resolved before the
    // manager and the monitor; an exception in one stops the later ones and the construction.
    return new PopularDetailConfig(providerProvider.get(), facilityUIManagerProvider.get(), locationMonitorProvider.get());
  }

  public static PopularDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new PopularDetailConfig_Factory(providerProvider, facilityUIManagerProvider, locationMonitorProvider);
  }

  /**
   * Builds directly from the given values and bypasses the providers.
   */
  public static PopularDetailConfig newPopularDetailConfig(FacilityDetailsProvider provider,
      FacilityUIManager facilityUIManager, LocationMonitor locationMonitor) {
    return new PopularDetailConfig(provider, facilityUIManager, locationMonitor);
  }
}
