/*
 * Supplies ProfileConfiguration: get() resolves SHDRConfig from configProvider at call time rather
 * than at construction, then proxyProvideProfileConfiguration passes it to
 * SHDRModule.provideProfileConfiguration and null-checks the result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the ProfileConfiguration.
 */
public final class SHDRModule_ProvideProfileConfigurationFactory implements Factory<ProfileConfiguration> {
  private final SHDRModule module;

  /**
   * Read again on every get(), so whatever this Provider returns at that moment is what the module
   * receives.
   */
  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideProfileConfigurationFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public ProfileConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static ProfileConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return proxyProvideProfileConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvideProfileConfigurationFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideProfileConfigurationFactory(module, configProvider);
  }

  /**
   * Callable without a factory instance; a null from the module throws NullPointerException before
   * it reaches any consumer.
   */
  public static ProfileConfiguration proxyProvideProfileConfiguration(SHDRModule instance, SHDRConfig config) {
    return Preconditions.checkNotNull(instance.provideProfileConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
