/*
 * Dagger factory that yields the fast pass card adapter. Each get call takes a
 * FastPassSHDRDelegateAdapter from its provider and hands it to the module's
 * provideFastPassCardAdapter, exposing the result only as the general DelegateAdapter type.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.FastPassSHDRDelegateAdapter;

public final class DashboardConfigurationModule_ProvideFastPassCardAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardConfigurationModule module;

  private final Provider<FastPassSHDRDelegateAdapter> fastPassSHDRDelegateAdapterProvider;

  public DashboardConfigurationModule_ProvideFastPassCardAdapterFactory(
      DashboardConfigurationModule module,
      Provider<FastPassSHDRDelegateAdapter> fastPassSHDRDelegateAdapterProvider) {  
    // These asserts check arguments only when assertions are enabled; otherwise a null is stored
    // and surfaces as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert fastPassSHDRDelegateAdapterProvider != null;
    this.fastPassSHDRDelegateAdapterProvider = fastPassSHDRDelegateAdapterProvider;
  }

  @Override 
  public DelegateAdapter get() {  
    // A null from the module is turned into a NullPointerException carrying this message, since
    // the binding is not nullable.
    return Preconditions.checkNotNull(
        module.provideFastPassCardAdapter(fastPassSHDRDelegateAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      DashboardConfigurationModule module,
      Provider<FastPassSHDRDelegateAdapter> fastPassSHDRDelegateAdapterProvider) {  
    return new DashboardConfigurationModule_ProvideFastPassCardAdapterFactory(module, fastPassSHDRDelegateAdapterProvider);
  }
}
