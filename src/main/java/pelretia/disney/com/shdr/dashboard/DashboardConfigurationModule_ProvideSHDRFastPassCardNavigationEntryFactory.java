/*
 * Dagger factory for the navigation entry of the standard fast pass card. Each get call takes a
 * Context and a NavigationEntriesProvider from their providers and passes them to
 * provideSHDRFastPassCardNavigationEntry on the module. The returned type is the entry class
 * nested in FastPassSHDRDelegateAdapter.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.FastPassSHDRDelegateAdapter;

public final class DashboardConfigurationModule_ProvideSHDRFastPassCardNavigationEntryFactory implements Factory<FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationEntriesProvider> providerProvider;

  public DashboardConfigurationModule_ProvideSHDRFastPassCardNavigationEntryFactory(
      DashboardConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> providerProvider) {  
    // These checks act only with assertions enabled; in normal runs a null module or provider is
    // stored and fails once get is called.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override 
  public FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry get() {  
    // Both dependencies are fetched anew on every call. If the module returns null, a
    // NullPointerException with this message is thrown instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideSHDRFastPassCardNavigationEntry(contextProvider.get(), providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastPassSHDRDelegateAdapter.SHDRFastPassCardNavigationEntry> create(
      DashboardConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> providerProvider) {  
    return new DashboardConfigurationModule_ProvideSHDRFastPassCardNavigationEntryFactory(module, contextProvider, providerProvider);
  }
}
