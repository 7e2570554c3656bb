/*
 * Dagger factory for the navigation entry used by the non-standard fast pass card. Each get call
 * pulls a Context and a NavigationEntriesProvider from their providers, in that order, and passes
 * both to provideFastPassSHDRNonStdCardNavigationEntry on the module. The nested entry type it
 * returns is declared inside FastPassSHDRNonStdDelegateAdapter.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.FastPassSHDRNonStdDelegateAdapter;

public final class DashboardConfigurationModule_ProvideFastPassSHDRNonStdCardNavigationEntryFactory implements Factory<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationEntriesProvider> providerProvider;

  public DashboardConfigurationModule_ProvideFastPassSHDRNonStdCardNavigationEntryFactory(
      DashboardConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> providerProvider) {  
    // The three asserts guard construction only when assertions are enabled; otherwise a null is
    // kept and causes a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override 
  public FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry get() {  
    // Both providers are called on every get, and a null entry from the module is rejected with
    // this message, since the method is not nullable.
    return Preconditions.checkNotNull(
        module.provideFastPassSHDRNonStdCardNavigationEntry(contextProvider.get(), providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastPassSHDRNonStdDelegateAdapter.FastPassSHDRNonStdCardNavigationEntry> create(
      DashboardConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<NavigationEntriesProvider> providerProvider) {  
    return new DashboardConfigurationModule_ProvideFastPassSHDRNonStdCardNavigationEntryFactory(module, contextProvider, providerProvider);
  }
}
