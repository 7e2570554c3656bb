/*
 * Dagger factory for the FastPass navigation provider. It holds the module plus providers for the
 * Context and the shared NavigationEntriesProvider. Each get resolves both providers and passes
 * the values to FastPassModule.provideSHDRFastPassNavigationEntriesProvider, whose result must not
 * be null.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideSHDRFastPassNavigationEntriesProviderFactory implements Factory<DLRFastPassNavigationEntriesProvider> {
  private final FastPassModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the NavigationEntriesProvider that every method of the built provider forwards to.
   */
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  public FastPassModule_ProvideSHDRFastPassNavigationEntriesProviderFactory(FastPassModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  @Override
  public DLRFastPassNavigationEntriesProvider get() {
    return provideInstance(module, contextProvider, navigationEntriesProvider);
  }

  public static DLRFastPassNavigationEntriesProvider provideInstance(FastPassModule module,
      Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    // Context is resolved first, then the NavigationEntriesProvider, on every get. Because nothing
    // is cached here, each call yields a new anonymous provider from the module.
    return proxyProvideSHDRFastPassNavigationEntriesProvider(module, contextProvider.get(), navigationEntriesProvider.get());
  }

  public static FastPassModule_ProvideSHDRFastPassNavigationEntriesProviderFactory create(
      FastPassModule module, Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    return new FastPassModule_ProvideSHDRFastPassNavigationEntriesProviderFactory(module, contextProvider, navigationEntriesProvider);
  }

  public static DLRFastPassNavigationEntriesProvider proxyProvideSHDRFastPassNavigationEntriesProvider(
      FastPassModule instance, Context context, NavigationEntriesProvider navigationEntriesProvider) {
    // checkNotNull throws a NullPointerException with this message if the module ever returns
    // null, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.provideSHDRFastPassNavigationEntriesProvider(context, navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
