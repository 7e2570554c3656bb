/*
 * Supplies a PushEnvironment produced by SHDRModule.providePushEnvironment from Settings. Each
 * get() call reads Settings from the provider, calls the module and checks for null. The static
 * helpers let callers follow the same path with a provider or with an already-resolved Settings.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidePushEnvironmentFactory implements Factory<PushEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvidePushEnvironmentFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PushEnvironment get() {
    // Nothing is cached, so every get() reaches providePushEnvironment again.
    return provideInstance(module, settingsProvider);
  }

  public static PushEnvironment provideInstance(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvidePushEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvidePushEnvironmentFactory create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvidePushEnvironmentFactory(module, settingsProvider);
  }

  public static PushEnvironment proxyProvidePushEnvironment(SHDRModule instance, Settings settings) {
    // A null PushEnvironment from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePushEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
