/*
 * Supplies a TicketsAndPassesConfiguration to the dependency graph: each get() call asks the
 * provider for an SHDRConfig, passes it to the module's providesTicketsAndPassesConfiguration
 * method and fails fast if that returns null. The static create and proxy methods let callers
 * build the factory or call the module directly.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvidesTicketsAndPassesConfigurationFactory implements Factory<TicketsAndPassesConfiguration> {
  private final SHDRModule module;

  /**
   * Consulted on every get(), and this class keeps no copy of the config itself.
   */
  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvidesTicketsAndPassesConfigurationFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public TicketsAndPassesConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static TicketsAndPassesConfiguration provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return proxyProvidesTicketsAndPassesConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvidesTicketsAndPassesConfigurationFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvidesTicketsAndPassesConfigurationFactory(module, configProvider);
  }

  public static TicketsAndPassesConfiguration proxyProvidesTicketsAndPassesConfiguration(
      SHDRModule instance, SHDRConfig config) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, because the binding is not declared @Nullable.
    return Preconditions.checkNotNull(
        instance.providesTicketsAndPassesConfiguration(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
