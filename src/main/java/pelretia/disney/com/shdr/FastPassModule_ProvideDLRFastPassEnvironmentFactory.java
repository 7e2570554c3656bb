/*
 * Dagger factory that supplies the DLR FastPass environment by calling
 * FastPassModule.provideDLRFastPassEnvironment with the SHDREnvironment taken from its provider.
 * get, provideInstance and proxyProvideDLRFastPassEnvironment form one chain: the provider is
 * read, the module method runs, and a null result is turned into an error.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.settings.SHDREnvironment;

public final class FastPassModule_ProvideDLRFastPassEnvironmentFactory implements Factory<DLRFastPassEnvironment> {
  private final FastPassModule module;

  private final Provider<SHDREnvironment> environmentProvider;

  public FastPassModule_ProvideDLRFastPassEnvironmentFactory(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public DLRFastPassEnvironment get() {
    return provideInstance(module, environmentProvider);
  }

  public static DLRFastPassEnvironment provideInstance(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    // environmentProvider.get() runs on each call. The factory keeps no result, so whether the
    // same environment comes back depends on the provider it was given.
    return proxyProvideDLRFastPassEnvironment(module, environmentProvider.get());
  }

  public static FastPassModule_ProvideDLRFastPassEnvironmentFactory create(FastPassModule module,
      Provider<SHDREnvironment> environmentProvider) {
    return new FastPassModule_ProvideDLRFastPassEnvironmentFactory(module, environmentProvider);
  }

  public static DLRFastPassEnvironment proxyProvideDLRFastPassEnvironment(FastPassModule instance,
      SHDREnvironment environment) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideDLRFastPassEnvironment(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
