/*
 * Supplies ACPEnvironment: each get() resolves Settings from settingsProvider and passes it to
 * SHDRModule.providesSupportACPEnvironment through proxyProvidesSupportACPEnvironment. Because
 * Settings is read at every call and not at construction, the environment returned reflects
 * whatever the Provider yields at that moment.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.support.dataservice.ACPEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the support library's ACPEnvironment (the current environment) from SHDRModule.
 */
public final class SHDRModule_ProvidesSupportACPEnvironmentFactory implements Factory<ACPEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvidesSupportACPEnvironmentFactory(SHDRModule module, Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ACPEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static ACPEnvironment provideInstance(SHDRModule module, Provider<Settings> settingsProvider) {
    return proxyProvidesSupportACPEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvidesSupportACPEnvironmentFactory create(SHDRModule module, Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvidesSupportACPEnvironmentFactory(module, settingsProvider);
  }

  /**
   * Throws NullPointerException with the message shown if the module returns null; the Settings
   * argument is passed on unchecked.
   */
  public static ACPEnvironment proxyProvidesSupportACPEnvironment(SHDRModule instance, Settings settings) {
    return Preconditions.checkNotNull(instance.providesSupportACPEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
