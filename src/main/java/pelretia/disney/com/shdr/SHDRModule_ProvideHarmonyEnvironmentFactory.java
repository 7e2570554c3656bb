/*
 * Supplies a HarmonyEnvironment from SHDRModule.provideHarmonyEnvironment, which is given a
 * Settings value. The chain runs get, then provideInstance, which resolves Settings, then the
 * proxy method, which calls the module and checks the result for null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHarmonyEnvironmentFactory implements Factory<HarmonyEnvironment> {
  private final SHDRModule module;

  /**
   * Holds a Provider rather than a Settings instance, so Settings is looked up on each get and not
   * when the factory is built.
   */
  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideHarmonyEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public HarmonyEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static HarmonyEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideHarmonyEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideHarmonyEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideHarmonyEnvironmentFactory(module, settingsProvider);
  }

  public static HarmonyEnvironment proxyProvideHarmonyEnvironment(SHDRModule instance,
      Settings settings) {
    // Rejects a null result with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.provideHarmonyEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
