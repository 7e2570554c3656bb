/*
 * Supplies a HybridConfiguration that SHDRModule derives from an SHDRConfig. A get call passes
 * through provideInstance, which resolves the SHDRConfig, and then through the proxy method, which
 * calls the module and refuses a null result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.hybrid_framework.di.HybridConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDRConfig;

public final class SHDRModule_ProvideHybridConfigurationFactory implements Factory<HybridConfiguration> {
  private final SHDRModule module;

  /**
   * The config is read when get runs, not when the factory is constructed, so it reflects whatever
   * the bound provider returns at that time.
   */
  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideHybridConfigurationFactory(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public HybridConfiguration get() {
    return provideInstance(module, configProvider);
  }

  /**
   * Static form used by get; callers holding a module and a provider can also use it directly to
   * skip creating a factory.
   */
  public static HybridConfiguration provideInstance(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return proxyProvideHybridConfiguration(module, configProvider.get());
  }

  public static SHDRModule_ProvideHybridConfigurationFactory create(SHDRModule module,
      Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideHybridConfigurationFactory(module, configProvider);
  }

  public static HybridConfiguration proxyProvideHybridConfiguration(SHDRModule instance,
      SHDRConfig config) {
    // Null results throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideHybridConfiguration(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
