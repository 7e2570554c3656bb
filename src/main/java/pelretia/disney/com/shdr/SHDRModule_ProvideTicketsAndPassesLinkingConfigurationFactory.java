/*
 * Supplies a LinkingConfiguration by passing an SHDRConfig to
 * SHDRModule.provideTicketsAndPassesLinkingConfiguration. Although the field and parameter are
 * named ticketsAndPassesSampleConfiguration, their declared type is SHDRConfig, and that is the
 * value the module receives. Each get() call reads the SHDRConfig from its provider, calls the
 * module and rejects a null result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvideTicketsAndPassesLinkingConfigurationFactory implements Factory<LinkingConfiguration> {
  private final SHDRModule module;

  /**
   * This is the only dependency. Whatever SHDRConfig this provider returns on a call is the
   * module's sole input for that call.
   */
  private final Provider<SHDRConfig> ticketsAndPassesSampleConfigurationProvider;

  public SHDRModule_ProvideTicketsAndPassesLinkingConfigurationFactory(
      SHDRModule module,
      Provider<SHDRConfig> ticketsAndPassesSampleConfigurationProvider) {
    this.module = module;
    this.ticketsAndPassesSampleConfigurationProvider = ticketsAndPassesSampleConfigurationProvider;
  }

  @Override
  public LinkingConfiguration get() {
    // No configuration is kept between calls. Two get() calls read the provider twice and call the
    // module twice.
    return provideInstance(module, ticketsAndPassesSampleConfigurationProvider);
  }

  public static LinkingConfiguration provideInstance(
      SHDRModule module,
      Provider<SHDRConfig> ticketsAndPassesSampleConfigurationProvider) {
    return proxyProvideTicketsAndPassesLinkingConfiguration(module, ticketsAndPassesSampleConfigurationProvider.get());
  }

  public static SHDRModule_ProvideTicketsAndPassesLinkingConfigurationFactory create(
      SHDRModule module,
      Provider<SHDRConfig> ticketsAndPassesSampleConfigurationProvider) {
    return new SHDRModule_ProvideTicketsAndPassesLinkingConfigurationFactory(module, ticketsAndPassesSampleConfigurationProvider);
  }

  public static LinkingConfiguration proxyProvideTicketsAndPassesLinkingConfiguration(SHDRModule instance, SHDRConfig ticketsAndPassesSampleConfiguration) {
    // checkNotNull returns the configuration unchanged when it is non-null and throws
    // NullPointerException with this message on null, so callers never receive a null
    // LinkingConfiguration from this path.
    return Preconditions.checkNotNull(instance.provideTicketsAndPassesLinkingConfiguration(ticketsAndPassesSampleConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
