/*
 * Supplies a FastPassEnvironment to Dagger. get() takes the current SHDREnvironment from its
 * provider and passes it to FastPassModule.providesFastPassEnvironment, and a null result is
 * rejected. create() and the static helpers let callers build the factory or run the binding
 * without holding an instance.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.service.model.FastPassEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class FastPassModule_ProvidesFastPassEnvironmentFactory implements Factory<FastPassEnvironment> {
  private final FastPassModule module;

  private final Provider<SHDREnvironment> environmentProvider;

  public FastPassModule_ProvidesFastPassEnvironmentFactory(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public FastPassEnvironment get() {
    return provideInstance(module, environmentProvider);
  }

  public static FastPassEnvironment provideInstance(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    // The provider is queried on every call, so each get() uses whatever SHDREnvironment the
    // provider returns at that moment.
    return proxyProvidesFastPassEnvironment(module, environmentProvider.get());
  }

  public static FastPassModule_ProvidesFastPassEnvironmentFactory create(FastPassModule module, Provider<SHDREnvironment> environmentProvider) {
    return new FastPassModule_ProvidesFastPassEnvironmentFactory(module, environmentProvider);
  }

  public static FastPassEnvironment proxyProvidesFastPassEnvironment(FastPassModule instance, SHDREnvironment environment) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so consumers never receive a null environment.
    return Preconditions.checkNotNull(instance.providesFastPassEnvironment(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
