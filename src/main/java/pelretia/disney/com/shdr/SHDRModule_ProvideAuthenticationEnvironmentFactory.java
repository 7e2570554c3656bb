/*
 * Supplies an AuthEnvironment to Dagger by resolving Settings through its Provider and passing it
 * to SHDRModule.provideAuthenticationEnvironment. get() runs the static provideInstance, which
 * calls settingsProvider.get() and then the proxy method. The proxy method turns a null from the
 * module into a NullPointerException. Nothing is cached here, so each get() resolves Settings and
 * calls the module again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideAuthenticationEnvironmentFactory
    implements Factory<AuthEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideAuthenticationEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AuthEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static AuthEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideAuthenticationEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideAuthenticationEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideAuthenticationEnvironmentFactory(module, settingsProvider);
  }

  public static AuthEnvironment proxyProvideAuthenticationEnvironment(SHDRModule instance,
      Settings settings) {
    // Throws NullPointerException with this message when the module returns null, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(instance.provideAuthenticationEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
