/*
 * Dagger factory that supplies a BindingNavigationEntriesProvider. It takes a
 * NavigationEntriesProvider from the injected provider and hands it to the FastPassModule method.
 * The factory stores nothing itself, so each get runs the module method again. create and the
 * constructor only wire the module and the provider.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.shdr_binding_lib.BindingNavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideBindingNavigationEntriesProviderFactory implements Factory<BindingNavigationEntriesProvider> {
  private final FastPassModule module;

  private final Provider<NavigationEntriesProvider> providerProvider;

  public FastPassModule_ProvideBindingNavigationEntriesProviderFactory(FastPassModule module, Provider<NavigationEntriesProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public BindingNavigationEntriesProvider get() {
    // Delegates to the static path so get and provideInstance share one code route.
    return provideInstance(module, providerProvider);
  }

  public static BindingNavigationEntriesProvider provideInstance(FastPassModule module, Provider<NavigationEntriesProvider> providerProvider) {
    return proxyProvideBindingNavigationEntriesProvider(module, providerProvider.get());
  }

  public static FastPassModule_ProvideBindingNavigationEntriesProviderFactory create(FastPassModule module, Provider<NavigationEntriesProvider> providerProvider) {
    return new FastPassModule_ProvideBindingNavigationEntriesProviderFactory(module, providerProvider);
  }

  public static BindingNavigationEntriesProvider proxyProvideBindingNavigationEntriesProvider(FastPassModule module, NavigationEntriesProvider provider) {
    // Throws a NullPointerException carrying this message if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.provideBindingNavigationEntriesProvider(provider),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
