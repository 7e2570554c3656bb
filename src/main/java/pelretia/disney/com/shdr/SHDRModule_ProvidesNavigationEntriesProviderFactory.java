/*
 * Supplies the NavigationEntriesProvider binding to Dagger. It takes a
 * SHDRNavigationEntriesProviderImpl from its provider and hands it to
 * SHDRModule.providesNavigationEntriesProvider. get() delegates to the static provideInstance,
 * which resolves the dependency on every call and passes it to the static proxy method. Nothing is
 * cached here, and the proxy turns a null result from the module into a NullPointerException.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesNavigationEntriesProviderFactory implements Factory<NavigationEntriesProvider> {
  private final SHDRModule module;
  private final Provider<SHDRNavigationEntriesProviderImpl> implProvider;
  
  public SHDRModule_ProvidesNavigationEntriesProviderFactory(SHDRModule module, Provider<SHDRNavigationEntriesProviderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }
  
  @Override
  public NavigationEntriesProvider get() {
    return provideInstance(module, implProvider);
  }
  
  /**
   * Calls implProvider.get() on each invocation, so whether the same impl is reused depends
   * entirely on how that provider is scoped.
   */
  public static NavigationEntriesProvider provideInstance(SHDRModule module, Provider<SHDRNavigationEntriesProviderImpl> implProvider) {
    return proxyProvidesNavigationEntriesProvider(module, implProvider.get());
  }
  
  public static SHDRModule_ProvidesNavigationEntriesProviderFactory create(SHDRModule module, Provider<SHDRNavigationEntriesProviderImpl> implProvider) {
    return new SHDRModule_ProvidesNavigationEntriesProviderFactory(module, implProvider);
  }
  
  public static NavigationEntriesProvider proxyProvidesNavigationEntriesProvider(SHDRModule instance, SHDRNavigationEntriesProviderImpl impl) {
    return Preconditions.checkNotNull(instance.providesNavigationEntriesProvider(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
