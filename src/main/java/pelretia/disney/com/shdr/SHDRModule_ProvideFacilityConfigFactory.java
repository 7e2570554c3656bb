/*
 * Turns an SHDRConfig into the FacilityConfig type by passing it through
 * SHDRModule.provideFacilityConfig. get() forwards to provideInstance, which pulls the config from
 * configProvider on each call. It then hands the config to proxyProvideFacilityConfig, where a
 * null return from the module throws.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import pelretia.disney.com.shdr.settings.SHDRConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SHDRConfig as the FacilityConfig.
 */
public final class SHDRModule_ProvideFacilityConfigFactory implements Factory<FacilityConfig> {
  private final SHDRModule module;

  /**
   * Supplies the SHDRConfig argument. The provider is only read inside provideInstance, not in the
   * constructor, so the config is resolved lazily at each get().
   */
  private final Provider<SHDRConfig> configProvider;

  public SHDRModule_ProvideFacilityConfigFactory(SHDRModule module, Provider<SHDRConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public FacilityConfig get() {
    return provideInstance(module, configProvider);
  }

  public static FacilityConfig provideInstance(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return proxyProvideFacilityConfig(module, configProvider.get());
  }

  public static SHDRModule_ProvideFacilityConfigFactory create(SHDRModule module, Provider<SHDRConfig> configProvider) {
    return new SHDRModule_ProvideFacilityConfigFactory(module, configProvider);
  }

  public static FacilityConfig proxyProvideFacilityConfig(SHDRModule instance, SHDRConfig config) {
    // The module decides how the SHDRConfig becomes a FacilityConfig. A null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFacilityConfig(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
