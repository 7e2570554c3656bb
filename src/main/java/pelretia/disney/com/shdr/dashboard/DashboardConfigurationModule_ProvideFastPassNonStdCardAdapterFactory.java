/*
 * Dagger factory that yields the non-standard fast pass card adapter. On each get it asks its
 * provider for a FastPassSHDRNonStdDelegateAdapter, passes it to provideFastPassNonStdCardAdapter
 * on the module, and returns the result typed as DelegateAdapter.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.FastPassSHDRNonStdDelegateAdapter;

public final class DashboardConfigurationModule_ProvideFastPassNonStdCardAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardConfigurationModule module;

  private final Provider<FastPassSHDRNonStdDelegateAdapter> fastPassSHDRNonStdDelegateAdapterProvider;

  public DashboardConfigurationModule_ProvideFastPassNonStdCardAdapterFactory(
      DashboardConfigurationModule module,
      Provider<FastPassSHDRNonStdDelegateAdapter> fastPassSHDRNonStdDelegateAdapterProvider) {  
    // Null checks here depend on assertions being enabled at runtime; without them a null module
    // or provider fails only when get runs.
    assert module != null;
    this.module = module;
    assert fastPassSHDRNonStdDelegateAdapterProvider != null;
    this.fastPassSHDRNonStdDelegateAdapterProvider = fastPassSHDRNonStdDelegateAdapterProvider;
  }

  @Override 
  public DelegateAdapter get() {  
    // The provider is consulted on every call, so the module receives a new or shared adapter
    // according to that adapter's own binding. A null result is rejected with this message.
    return Preconditions.checkNotNull(
        module.provideFastPassNonStdCardAdapter(fastPassSHDRNonStdDelegateAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      DashboardConfigurationModule module,
      Provider<FastPassSHDRNonStdDelegateAdapter> fastPassSHDRNonStdDelegateAdapterProvider) {  
    return new DashboardConfigurationModule_ProvideFastPassNonStdCardAdapterFactory(module, fastPassSHDRNonStdDelegateAdapterProvider);
  }
}
