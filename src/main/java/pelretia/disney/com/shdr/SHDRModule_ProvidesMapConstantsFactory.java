/*
 * Supplies the MapConfiguration that SHDRModule.providesMapConstants builds from an SHDRConfig.
 * The config provider is stored at construction and read only when get() or provideInstance runs.
 * Each call rebuilds the map configuration from the config available at that moment.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvidesMapConstantsFactory implements Factory<MapConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvidesMapConstantsFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public MapConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static MapConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    // The config is resolved first and passed as a plain value, so proxyProvidesMapConstants can
    // be called directly by code that already holds an SHDRConfig.
    return proxyProvidesMapConstants(module, configProvider.get());
  }

  public static SHDRModule_ProvidesMapConstantsFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvidesMapConstantsFactory(module, configProvider);
  }

  public static MapConfiguration proxyProvidesMapConstants(SHDRModule instance, SHDRConfig config) {
    return Preconditions.checkNotNull(instance.providesMapConstants(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
