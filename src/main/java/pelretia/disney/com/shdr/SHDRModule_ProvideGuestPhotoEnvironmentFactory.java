/*
 * Supplies a GuestPhotoEnvironment built by SHDRModule.provideGuestPhotoEnvironment from a
 * Settings value. get passes through provideInstance, which resolves Settings, and the proxy
 * method performs the module call and the null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideGuestPhotoEnvironmentFactory implements Factory<GuestPhotoEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideGuestPhotoEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GuestPhotoEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static GuestPhotoEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    // Settings is read here, at get time, not when the factory is created, so each call sees
    // whatever the provider currently returns.
    return proxyProvideGuestPhotoEnvironment(module, settingsProvider.get());
  }

  /**
   * Only stores the module and the provider; nothing is resolved until get runs.
   */
  public static SHDRModule_ProvideGuestPhotoEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideGuestPhotoEnvironmentFactory(module, settingsProvider);
  }

  public static GuestPhotoEnvironment proxyProvideGuestPhotoEnvironment(SHDRModule instance,
      Settings settings) {
    // A null environment from the module throws a NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.provideGuestPhotoEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
