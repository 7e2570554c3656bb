/*
 * Supplies a GeoLocationServiceEnvironment by delegating to
 * SHDRModule.provideGeoLocationServiceEnvironment. A call to get passes through provideInstance,
 * which fetches a Settings from its provider, and then through the proxy method, which calls the
 * module and rejects a null result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideGeoLocationServiceEnvironmentFactory implements Factory<GeoLocationServiceEnvironment> {
  private final SHDRModule module;

  /**
   * The factory resolves this provider again on every get call and caches nothing itself, so
   * whether Settings is shared depends on how this provider was bound.
   */
  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideGeoLocationServiceEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GeoLocationServiceEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static GeoLocationServiceEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideGeoLocationServiceEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideGeoLocationServiceEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideGeoLocationServiceEnvironmentFactory(module, settingsProvider);
  }

  public static GeoLocationServiceEnvironment proxyProvideGeoLocationServiceEnvironment(
      SHDRModule instance, Settings settings) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideGeoLocationServiceEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
