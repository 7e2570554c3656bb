/*
 * Turns an SHDRConfig into FinderActivity.FinderConfiguration through
 * SHDRModule.provideFinderConfiguration. get() delegates to provideInstance, which fetches the
 * config from configProvider each time. It passes the config to proxyProvideFinderConfiguration,
 * which calls the module and null-checks the result, so the factory keeps no state beyond the
 * module and the provider.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.activities.FinderActivity;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the finder's configuration.
 */
public final class SHDRModule_ProvideFinderConfigurationFactory implements Factory<FinderActivity.FinderConfiguration> {
  private final SHDRModule module;

  /**
   * Supplies the SHDRConfig argument. It is queried once per get() call and never stored by this
   * class.
   */
  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideFinderConfigurationFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public FinderActivity.FinderConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static FinderActivity.FinderConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    // The config is resolved before the module is called, so any failure in configProvider
    // surfaces here before provideFinderConfiguration runs.
    return proxyProvideFinderConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvideFinderConfigurationFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideFinderConfigurationFactory(module, configProvider);
  }

  public static FinderActivity.FinderConfiguration proxyProvideFinderConfiguration(SHDRModule instance, SHDRConfig config) {
    // A null FinderConfiguration from the module throws a NullPointerException with this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideFinderConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
