/*
 * Supplies a FacilityEnvironment to Dagger from SHDRModule.provideFacilityEnvironment, with
 * Settings as its only input. The instance stores the module and a Settings Provider. get() goes
 * through the static provideInstance, which resolves Settings once per call, to the proxy method
 * that calls the module and checks the result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideFacilityEnvironmentFactory
    implements Factory<FacilityEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideFacilityEnvironmentFactory(SHDRModule module,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FacilityEnvironment get() {
    return provideInstance(module, settingsProvider);
  }

  public static FacilityEnvironment provideInstance(SHDRModule module,
      Provider<Settings> settingsProvider) {
    // Settings is read at this point, so a Provider that yields different Settings over time gives
    // environments built from the current one.
    return proxyProvideFacilityEnvironment(module, settingsProvider.get());
  }

  public static SHDRModule_ProvideFacilityEnvironmentFactory create(SHDRModule module,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideFacilityEnvironmentFactory(module, settingsProvider);
  }

  public static FacilityEnvironment proxyProvideFacilityEnvironment(SHDRModule instance,
      Settings settings) {
    return Preconditions.checkNotNull(instance.provideFacilityEnvironment(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
