/*
 * Produces the FacialPassConfiguration by resolving an SHDRConfig and passing it to
 * SHDRModule.providesFacialPassConfiguration. get() calls provideInstance, which fetches the
 * config and calls proxyProvidesFacialPassConfiguration. The static methods expose the same steps
 * to wiring code without needing a factory instance.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvidesFacialPassConfigurationFactory implements Factory<FacialPassConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvidesFacialPassConfigurationFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public FacialPassConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static FacialPassConfiguration provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    // The config is looked up on every call, and no configuration object is kept between calls.
    return proxyProvidesFacialPassConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvidesFacialPassConfigurationFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvidesFacialPassConfigurationFactory(module, configProvider);
  }

  public static FacialPassConfiguration proxyProvidesFacialPassConfiguration(SHDRModule instance,
      SHDRConfig config) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(instance.providesFacialPassConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
