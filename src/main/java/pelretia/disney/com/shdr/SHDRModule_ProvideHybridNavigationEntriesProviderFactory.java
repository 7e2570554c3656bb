/*
 * Supplies a HybridNavigationEntriesProvider built by SHDRModule from the park
 * NavigationEntriesProvider. Control runs from get to provideInstance, which resolves
 * providerProvider, and then to the proxy method, which calls the module. The factory caches
 * nothing between calls.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideHybridNavigationEntriesProviderFactory implements Factory<HybridNavigationEntriesProvider> {
  private final SHDRModule module;

  /**
   * A Provider of the park NavigationEntriesProvider. It is written with its full package name,
   * and its single get result becomes the module method's only argument.
   */
  private final Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> providerProvider;

  public SHDRModule_ProvideHybridNavigationEntriesProviderFactory(SHDRModule module,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public HybridNavigationEntriesProvider get() {
    return provideInstance(module, providerProvider);
  }

  public static HybridNavigationEntriesProvider provideInstance(SHDRModule module,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> providerProvider) {
    // Calls providerProvider.get on every invocation, so the module sees the provider's current
    // result each time.
    return proxyProvideHybridNavigationEntriesProvider(module, providerProvider.get());
  }

  public static SHDRModule_ProvideHybridNavigationEntriesProviderFactory create(SHDRModule module,
      Provider<com.evtetec.pelretia.park.NavigationEntriesProvider> providerProvider) {
    return new SHDRModule_ProvideHybridNavigationEntriesProviderFactory(module, providerProvider);
  }

  public static HybridNavigationEntriesProvider proxyProvideHybridNavigationEntriesProvider(
      SHDRModule instance, com.evtetec.pelretia.park.NavigationEntriesProvider provider) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideHybridNavigationEntriesProvider(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
