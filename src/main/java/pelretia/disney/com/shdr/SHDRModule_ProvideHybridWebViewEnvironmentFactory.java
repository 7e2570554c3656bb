/*
 * Supplies a HybridWebViewEnvironment through SHDRModule.provideHybridWebViewEnvironment, which
 * receives a Settings value. get passes through provideInstance, which resolves Settings, and then
 * through the proxy method, which calls the module and checks the result for null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHybridWebViewEnvironmentFactory implements Factory<HybridWebViewEnvironment> {
  private final SHDRModule module;

  /**
   * Stored as a Provider, so Settings is looked up on each get and no Settings instance is held
   * between calls.
   */
  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideHybridWebViewEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public HybridWebViewEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static HybridWebViewEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    // A failure inside the Settings provider propagates out of this call before the module runs.
    return proxyProvideHybridWebViewEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideHybridWebViewEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideHybridWebViewEnvironmentFactory(module, settingsProvider);
  }

  public static HybridWebViewEnvironment proxyProvideHybridWebViewEnvironment(SHDRModule instance,
      Settings settings) {
    // A null environment results in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHybridWebViewEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
