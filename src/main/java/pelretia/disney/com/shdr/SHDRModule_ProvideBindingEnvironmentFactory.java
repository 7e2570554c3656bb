/*
 * Dagger factory that builds a BindingEnvironment from the injected Settings. get reads settings
 * from the provider and passes them to SHDRModule.provideBindingEnvironment. No result is cached,
 * so each call reads the settings and runs the module method again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.shdr_binding_lib.BindingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideBindingEnvironmentFactory implements Factory<BindingEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings<?>> settingsProvider;

  public SHDRModule_ProvideBindingEnvironmentFactory(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BindingEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static BindingEnvironment provideInstance(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    // Calls settingsProvider.get on every request, so the module always receives whatever settings
    // the provider holds at that moment.
    return proxyProvideBindingEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideBindingEnvironmentFactory create(SHDRModule module, Provider<Settings<?>> settingsProvider) {
    return new SHDRModule_ProvideBindingEnvironmentFactory(module, settingsProvider);
  }

  public static BindingEnvironment proxyProvideBindingEnvironment(SHDRModule module, Settings<?> settings) {
    // The module result passes through checkNotNull, so a null return surfaces as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBindingEnvironment(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
