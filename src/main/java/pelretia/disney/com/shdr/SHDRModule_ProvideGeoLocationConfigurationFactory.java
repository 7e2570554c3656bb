/*
 * Supplies a GeoLocationConfiguration to Dagger by passing an SHDRConfig into
 * SHDRModule.provideGeoLocationConfiguration. get() hands the stored module and SHDRConfig
 * Provider to provideInstance, which resolves the config and calls the proxy method for the module
 * call and null check. The class keeps no result, so each get() repeats resolution and the module
 * call.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvideGeoLocationConfigurationFactory
    implements Factory<GeoLocationConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideGeoLocationConfigurationFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public GeoLocationConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static GeoLocationConfiguration provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    // If configProvider.get() throws, the module is not called and the exception propagates out of
    // get().
    return proxyProvideGeoLocationConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvideGeoLocationConfigurationFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideGeoLocationConfigurationFactory(module, configProvider);
  }

  public static GeoLocationConfiguration proxyProvideGeoLocationConfiguration(SHDRModule instance,
      SHDRConfig config) {
    return Preconditions.checkNotNull(instance.provideGeoLocationConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
