/*
 * Dagger factory that supplies a DCSEnvironment from the injected SHDREnvironment. get pulls the
 * environment and passes it through proxyProvidesDCSEnvironment. That method calls the module,
 * then returns the same environment object cast to DCSEnvironment. No instance is cached, so each
 * get reads the environment provider again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.shdr_dcs_lib.DCSEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class FastPassModule_ProvidesDCSEnvironmentFactory implements Factory<DCSEnvironment> {
  private final FastPassModule module;

  private final Provider<SHDREnvironment> environmentProvider;

  public FastPassModule_ProvidesDCSEnvironmentFactory(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public DCSEnvironment get() {
    return provideInstance(module, environmentProvider);
  }

  public static DCSEnvironment provideInstance(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    return proxyProvidesDCSEnvironment(module, environmentProvider.get());
  }

  public static FastPassModule_ProvidesDCSEnvironmentFactory create(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    return new FastPassModule_ProvidesDCSEnvironmentFactory(module, environmentProvider);
  }

  // The module hands back the environment it is given, so that instance is returned.
  public static DCSEnvironment proxyProvidesDCSEnvironment(FastPassModule module, SHDREnvironment environment) {
    // The value this call returns is not used; the call is made and its result dropped.
    module.providesDCSEnvironment(environment);
    // Checks the incoming environment, not the module's result, so a null environment fails here
    // with this message after the module call has already run.
    Preconditions.checkNotNull(environment, "Cannot return null from a non-@Nullable @Provides method");
    return (DCSEnvironment) environment;
  }

}
