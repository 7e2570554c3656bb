/*
 * Supplies TicketSalesGeolocationConfiguration: get() resolves SHDRConfig from configProvider,
 * proxyProvideTicketSalesConfiguration passes it to SHDRModule.provideTicketSalesConfiguration,
 * and the result is null-checked before it is returned. A Provider of SHDRConfig also feeds the
 * map, profile and app configuration factories in this package, each through its own module
 * method.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.TicketSalesGeolocationConfiguration;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the TicketSalesGeolocationConfiguration.
 */
public final class SHDRModule_ProvideTicketSalesConfigurationFactory implements Factory<TicketSalesGeolocationConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideTicketSalesConfigurationFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public TicketSalesGeolocationConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static TicketSalesGeolocationConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return proxyProvideTicketSalesConfiguration(module, configProvider.get());
  }

  /**
   * Wraps the module and the Provider without calling either; nothing is resolved until get().
   */
  public static SHDRModule_ProvideTicketSalesConfigurationFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideTicketSalesConfigurationFactory(module, configProvider);
  }

  /**
   * Throws NullPointerException with the message shown if the module returns null.
   */
  public static TicketSalesGeolocationConfiguration proxyProvideTicketSalesConfiguration(SHDRModule instance, SHDRConfig config) {
    return Preconditions.checkNotNull(instance.provideTicketSalesConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
