/*
 * Supplies an SHDREnvironment built by SHDRModule.provideSHDREnvironment from Settings. Each get()
 * call fetches Settings from its provider and calls the module. A null result is turned into a
 * NullPointerException. The instance path and the static helpers all end in the same module call.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class SHDRModule_ProvideSHDREnvironmentFactory implements Factory<SHDREnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideSHDREnvironmentFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SHDREnvironment get() {
    // Each call recomputes the value, so this factory holds no environment between calls.
    return provideInstance(module, settingsProvider);
  }

  public static SHDREnvironment provideInstance(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideSHDREnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideSHDREnvironmentFactory create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideSHDREnvironmentFactory(module, settingsProvider);
  }

  public static SHDREnvironment proxyProvideSHDREnvironment(SHDRModule instance, Settings settings) {
    // The module's return value passes through unchanged unless it is null, in which case this
    // line throws.
    return Preconditions.checkNotNull(instance.provideSHDREnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
