/*
 * Supplies the IBeaconEnvironment from which BeaconApiClientImp reads its base URL, by asking
 * SHDRModule to build it from Settings. get() resolves Settings through its provider on each call
 * and hands the module and settings to proxyProvideIBeaconEnvironment, which rejects a null
 * result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.shdr.proximity_lib.IBeaconEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideIBeaconEnvironmentFactory implements Factory<IBeaconEnvironment> {
  private final SHDRModule module;
  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideIBeaconEnvironmentFactory(
      SHDRModule module, Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IBeaconEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static IBeaconEnvironment provideInstance(
      SHDRModule module, Provider<Settings> settingsProvider) {
    // Settings is fetched on every call, so each environment is built from whatever the provider
    // returns at that moment.
    return proxyProvideIBeaconEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideIBeaconEnvironmentFactory create(
      SHDRModule module, Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideIBeaconEnvironmentFactory(module, settingsProvider);
  }

  public static IBeaconEnvironment proxyProvideIBeaconEnvironment(
      SHDRModule instance, Settings settings) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of injecting null.
    return Preconditions.checkNotNull(
        instance.provideIBeaconEnvironment(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
