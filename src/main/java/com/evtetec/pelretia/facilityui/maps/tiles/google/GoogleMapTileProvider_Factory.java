/*
 * Builds GoogleMapTileProvider instances for Dagger: get() resolves a MapConfiguration and a
 * MapBoxOfflineTileProvider from the held providers and hands both to the constructor on each
 * call, so whether the offline store is shared depends on how its provider is bound. create wraps
 * providers in a new factory, and newGoogleMapTileProvider builds directly from ready values.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.google;

import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleMapTileProvider_Factory implements Factory<GoogleMapTileProvider> {
  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<MapBoxOfflineTileProvider> offlineTileProvider;

  public GoogleMapTileProvider_Factory(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<MapBoxOfflineTileProvider> offlineTileProvider) {
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.offlineTileProvider = offlineTileProvider;
  }

  @Override
  public GoogleMapTileProvider get() {
    return provideInstance(mapConfigurationProvider, offlineTileProvider);
  }

  public static GoogleMapTileProvider provideInstance(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<MapBoxOfflineTileProvider> offlineTileProvider) {
    // Arguments are resolved in constructor order: configuration first, then the offline provider.
    return new GoogleMapTileProvider(mapConfigurationProvider.get(), offlineTileProvider.get());
  }

  public static GoogleMapTileProvider_Factory create(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<MapBoxOfflineTileProvider> offlineTileProvider) {
    return new GoogleMapTileProvider_Factory(mapConfigurationProvider, offlineTileProvider);
  }

  public static GoogleMapTileProvider newGoogleMapTileProvider(MapConfiguration mapConfiguration,
      MapBoxOfflineTileProvider offlineTileProvider) {
    return new GoogleMapTileProvider(mapConfiguration, offlineTileProvider);
  }
}
