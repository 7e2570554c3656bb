/*
 * Supplies a FacilityServicesConfiguration that SHDRModule builds from an SHDRConfig, which is
 * pulled from its provider on every get(). get() goes through provideInstance to
 * proxyProvidesFacilityServicesConfiguration. No result is cached, so each call yields whatever
 * the module builds at that moment.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvidesFacilityServicesConfigurationFactory implements Factory<FacilityServicesConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvidesFacilityServicesConfigurationFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public FacilityServicesConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static FacilityServicesConfiguration provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    // configProvider.get() runs before the module call, so a failure while obtaining the config
    // surfaces here rather than inside the module.
    return proxyProvidesFacilityServicesConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvidesFacilityServicesConfigurationFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvidesFacilityServicesConfigurationFactory(module, configProvider);
  }

  public static FacilityServicesConfiguration proxyProvidesFacilityServicesConfiguration(SHDRModule instance,
      SHDRConfig config) {
    // The null check makes a null from the module fail at once with a NullPointerException.
    return Preconditions.checkNotNull(instance.providesFacilityServicesConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
