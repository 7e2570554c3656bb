/*
 * Supplies a FacialPassEnvironment to Dagger by resolving Settings and passing it to
 * SHDRModule.provideFacialPassEnvironment. get() delegates to provideInstance, which calls
 * settingsProvider.get() and then proxyProvideFacialPassEnvironment. That method invokes the
 * module and throws NullPointerException if it returns null. Each get() resolves Settings again,
 * since the class keeps no result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideFacialPassEnvironmentFactory
    implements Factory<FacialPassEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideFacialPassEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FacialPassEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static FacialPassEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return proxyProvideFacialPassEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideFacialPassEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideFacialPassEnvironmentFactory(module, settingsProvider);
  }

  /**
   * Usable without a Provider when a Settings object is already in hand; the module call and null
   * check are the same as through get().
   */
  public static FacialPassEnvironment proxyProvideFacialPassEnvironment(SHDRModule instance,
      Settings settings) {
    return Preconditions.checkNotNull(instance.provideFacialPassEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
