/*
 * Supplies a TosEnvironment by resolving Settings from its provider and passing it to
 * SHDRModule.provideTosEnvironment. get() goes through provideInstance and then
 * proxyProvideTosEnvironment, so every call asks the Settings provider again and invokes the
 * module method again; nothing is cached here.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideTosEnvironmentFactory implements Factory<TosEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideTosEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TosEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static TosEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideTosEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideTosEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideTosEnvironmentFactory(module, settingsProvider);
  }

  public static TosEnvironment proxyProvideTosEnvironment(SHDRModule instance,
      Settings settings) {
    // A null result from the module is rejected with a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.provideTosEnvironment(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
