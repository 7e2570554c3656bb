/*
 * Supplies a ProfileEnvironment derived by SHDRModule.provideProfileEnvironment from Settings. The
 * Settings object is read from its provider on every get() call and passed straight to the module.
 * A null from the module is turned into a NullPointerException with a fixed message.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideProfileEnvironmentFactory implements Factory<ProfileEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideProfileEnvironmentFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ProfileEnvironment get() {
    // No environment is remembered. If the Settings provider hands back different objects on
    // different calls, the module sees each of them in turn.
    return provideInstance(module, settingsProvider);
  }

  public static ProfileEnvironment provideInstance(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideProfileEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideProfileEnvironmentFactory create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideProfileEnvironmentFactory(module, settingsProvider);
  }

  public static ProfileEnvironment proxyProvideProfileEnvironment(SHDRModule instance, Settings settings) {
    // Non-null results are returned unchanged; null throws here.
    return Preconditions.checkNotNull(instance.provideProfileEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
