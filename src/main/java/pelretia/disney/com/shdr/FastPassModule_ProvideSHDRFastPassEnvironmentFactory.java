/*
 * Dagger factory that supplies the SHDR FastPass environment by calling
 * FastPassModule.provideSHDRFastPassEnvironment with the SHDREnvironment from its provider. Calls
 * flow from get through provideInstance to proxyProvideSHDRFastPassEnvironment, which performs the
 * module call and the null check.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class FastPassModule_ProvideSHDRFastPassEnvironmentFactory implements Factory<SHDRFastPassEnvironment> {
  private final FastPassModule module;

  private final Provider<SHDREnvironment> environmentProvider;

  public FastPassModule_ProvideSHDRFastPassEnvironmentFactory(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public SHDRFastPassEnvironment get() {
    return provideInstance(module, environmentProvider);
  }

  public static SHDRFastPassEnvironment provideInstance(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    // The SHDREnvironment is fetched from the provider on every call rather than once, since the
    // factory stores no result.
    return proxyProvideSHDRFastPassEnvironment(module, environmentProvider.get());
  }

  public static FastPassModule_ProvideSHDRFastPassEnvironmentFactory create(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    return new FastPassModule_ProvideSHDRFastPassEnvironmentFactory(module, environmentProvider);
  }

  public static SHDRFastPassEnvironment proxyProvideSHDRFastPassEnvironment(FastPassModule instance,
      SHDREnvironment environment) {
    // A null return from the module method is rejected here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.provideSHDRFastPassEnvironment(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
