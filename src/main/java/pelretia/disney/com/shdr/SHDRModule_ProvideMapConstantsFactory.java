/*
 * Supplies the CommonsMapConfiguration binding. Each get() fetches SHDRConfig from configProvider,
 * hands it to SHDRModule.provideMapConstants through proxyProvideMapConstants, and returns the
 * result after a null check. The factory holds no cache, so how many configuration objects exist
 * depends on configProvider and the module method.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.CommonsMapConfiguration;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the CommonsMapConfiguration.
 */
public final class SHDRModule_ProvideMapConstantsFactory implements Factory<CommonsMapConfiguration> {
  private final SHDRModule module;

  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideMapConstantsFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public CommonsMapConfiguration get() {
    return provideInstance(module, configProvider);
  }

  public static CommonsMapConfiguration provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return proxyProvideMapConstants(module, configProvider.get());
  }

  public static SHDRModule_ProvideMapConstantsFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideMapConstantsFactory(module, configProvider);
  }

  /**
   * Throws NullPointerException with the given message if provideMapConstants returns null, so
   * consumers never receive a null configuration.
   */
  public static CommonsMapConfiguration proxyProvideMapConstants(SHDRModule instance, SHDRConfig config) {
    return Preconditions.checkNotNull(instance.provideMapConstants(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
