/*
 * Builds MapBoxOfflineTileProvider instances for Dagger. get() resolves a Context, a
 * MapConfiguration and a ReachabilityMonitor from the held providers and passes them to the
 * constructor on each call; since that constructor may copy an asset database and opens SQLite,
 * every call to get() repeats that disk work and holds its own open database. create wraps
 * providers in a new factory, and newMapBoxOfflineTileProvider builds from ready values.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.google;

import android.content.Context;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapBoxOfflineTileProvider_Factory implements Factory<MapBoxOfflineTileProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  public MapBoxOfflineTileProvider_Factory(
      Provider<Context> contextProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    this.contextProvider = contextProvider;
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
  }

  @Override
  public MapBoxOfflineTileProvider get() {
    return provideInstance(
        contextProvider, mapConfigurationProvider, reachabilityMonitorProvider);
  }

  public static MapBoxOfflineTileProvider provideInstance(
      Provider<Context> contextProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    // The constructor uses this Context for getDatabasePath and the asset manager, so it must be
    // able to reach both.
    return new MapBoxOfflineTileProvider(
        contextProvider.get(),
        mapConfigurationProvider.get(),
        reachabilityMonitorProvider.get());
  }

  public static MapBoxOfflineTileProvider_Factory create(
      Provider<Context> contextProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    return new MapBoxOfflineTileProvider_Factory(
        contextProvider, mapConfigurationProvider, reachabilityMonitorProvider);
  }

  public static MapBoxOfflineTileProvider newMapBoxOfflineTileProvider(Context context,
      MapConfiguration mapConfiguration, ReachabilityMonitor reachabilityMonitor) {
    return new MapBoxOfflineTileProvider(context, mapConfiguration, reachabilityMonitor);
  }
}
