/*
 * Supplies a CommonsEnvironment to Dagger from SHDRModule.provideCommonsEnvironment, whose only
 * input is Settings. The instance holds the module and a Settings Provider. get() passes both to
 * the static provideInstance, which resolves Settings and calls the proxy method for the module
 * call and null check. The static create() builds the same object as the constructor.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideCommonsEnvironmentFactory
    implements Factory<CommonsEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideCommonsEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CommonsEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static CommonsEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideCommonsEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideCommonsEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideCommonsEnvironmentFactory(module, settingsProvider);
  }

  public static CommonsEnvironment proxyProvideCommonsEnvironment(SHDRModule instance,
      Settings settings) {
    // A null environment from the module stops here as a NullPointerException, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideCommonsEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
