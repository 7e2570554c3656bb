/*
 * Supplies AppConfiguration: provideInstance resolves SHDRConfig from configProvider, and
 * proxyProvidesAppConfiguration passes it to SHDRModule.providesAppConfiguration, returning the
 * result once it passes a null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.AppConfiguration;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the AppConfiguration.
 */
public final class SHDRModule_ProvidesAppConfigurationFactory implements Factory<AppConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvidesAppConfigurationFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public AppConfiguration get() {
    return provideInstance(module, configProvider);
  }

  /**
   * Static, so the same resolve-then-call path serves get() and any caller that holds the module
   * and the Provider but no factory.
   */
  public static AppConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return proxyProvidesAppConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvidesAppConfigurationFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvidesAppConfigurationFactory(module, configProvider);
  }

  /**
   * A null configuration throws NullPointerException carrying the message shown.
   */
  public static AppConfiguration proxyProvidesAppConfiguration(SHDRModule instance, SHDRConfig config) {
    return Preconditions.checkNotNull(instance.providesAppConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
