/*
 * Dagger factory that builds a TangramEnvironment from the injected Settings. get reads settings
 * from the provider and passes them to SHDRModule.provideTangramEnvironment. Nothing is cached
 * here, so each call repeats both steps.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.tangram.config.api.TangramEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideTangramEnvironmentFactory implements Factory<TangramEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings<?>> settingsProvider;

  public SHDRModule_ProvideTangramEnvironmentFactory(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TangramEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static TangramEnvironment provideInstance(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    // The provider is read each time, so the settings in use are current when the environment is
    // built.
    return proxyProvideTangramEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideTangramEnvironmentFactory create(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    return new SHDRModule_ProvideTangramEnvironmentFactory(module, settingsProvider);
  }

  public static TangramEnvironment proxyProvideTangramEnvironment(SHDRModule module, Settings<?> settings) {
    // A null from provideTangramEnvironment ends in a NullPointerException with this message
    // instead of a null result.
    return Preconditions.checkNotNull(
        module.provideTangramEnvironment(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
