/*
 * Builds GeoLocationUtil for injection. get() pulls one value from each of the four providers, in
 * constructor order, and passes them to a new GeoLocationUtil. Nothing is cached, so each get()
 * creates a separate instance, while the static interval and repeat fields of GeoLocationUtil stay
 * shared among them all.
 */
package com.evtetec.shdr.geo_location;

import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoLocationUtil_Factory implements Factory<GeoLocationUtil> {
  private final Provider<POIApiClient> poiApiClientProvider;

  private final Provider<GeoLocationServiceEnvironment> geoLocationServiceEnvironmentProvider;

  private final Provider<GeoLocationConfiguration> geoLocationConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  public GeoLocationUtil_Factory(
      Provider<POIApiClient> poiApiClientProvider,
      Provider<GeoLocationServiceEnvironment> geoLocationServiceEnvironmentProvider,
      Provider<GeoLocationConfiguration> geoLocationConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.poiApiClientProvider = poiApiClientProvider;
    this.geoLocationServiceEnvironmentProvider = geoLocationServiceEnvironmentProvider;
    this.geoLocationConfigurationProvider = geoLocationConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public GeoLocationUtil get() {
    // Delegates to provideInstance, so holders of the factory and static callers holding only the
    // providers use the same construction path.
    return provideInstance(
        poiApiClientProvider,
        geoLocationServiceEnvironmentProvider,
        geoLocationConfigurationProvider,
        locationMonitorProvider);
  }

  public static GeoLocationUtil provideInstance(
      Provider<POIApiClient> poiApiClientProvider,
      Provider<GeoLocationServiceEnvironment> geoLocationServiceEnvironmentProvider,
      Provider<GeoLocationConfiguration> geoLocationConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // No null check is made here; whatever each provider returns goes to the constructor, and
    // GeoLocationUtil accepts a null configuration by treating it as normal mode.
    return new GeoLocationUtil(
        poiApiClientProvider.get(),
        geoLocationServiceEnvironmentProvider.get(),
        geoLocationConfigurationProvider.get(),
        locationMonitorProvider.get());
  }

  public static GeoLocationUtil_Factory create(
      Provider<POIApiClient> poiApiClientProvider,
      Provider<GeoLocationServiceEnvironment> geoLocationServiceEnvironmentProvider,
      Provider<GeoLocationConfiguration> geoLocationConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // Same as the constructor; it stores the providers without calling them.
    return new GeoLocationUtil_Factory(
        poiApiClientProvider,
        geoLocationServiceEnvironmentProvider,
        geoLocationConfigurationProvider,
        locationMonitorProvider);
  }
}
