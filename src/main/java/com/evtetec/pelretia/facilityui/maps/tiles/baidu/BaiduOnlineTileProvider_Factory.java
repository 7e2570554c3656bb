/*
 * Builds BaiduOnlineTileProvider instances for Dagger: get() pulls a MapConfiguration from the
 * held provider on each call and passes it to the constructor, so every call yields a new
 * instance. The static create and newBaiduOnlineTileProvider methods build the factory or the tile
 * provider directly.
 */
package com.evtetec.pelretia.facilityui.maps.tiles.baidu;

import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaiduOnlineTileProvider_Factory implements Factory<BaiduOnlineTileProvider> {
  private final Provider<MapConfiguration> mapConfigurationProvider;

  public BaiduOnlineTileProvider_Factory(Provider<MapConfiguration> mapConfigurationProvider) {
    this.mapConfigurationProvider = mapConfigurationProvider;
  }

  @Override
  public BaiduOnlineTileProvider get() {
    return provideInstance(mapConfigurationProvider);
  }

  public static BaiduOnlineTileProvider provideInstance(Provider<MapConfiguration> mapConfigurationProvider) {
    return new BaiduOnlineTileProvider(mapConfigurationProvider.get());
  }

  public static BaiduOnlineTileProvider_Factory create(Provider<MapConfiguration> mapConfigurationProvider) {
    return new BaiduOnlineTileProvider_Factory(mapConfigurationProvider);
  }

  /**
   * Skips the provider indirection for callers that already hold a configuration.
   */
  public static BaiduOnlineTileProvider newBaiduOnlineTileProvider(MapConfiguration mapConfiguration) {
    return new BaiduOnlineTileProvider(mapConfiguration);
  }
}
