/*
 * Dagger factory for the empty-state fast pass adapter. Each get call obtains a
 * FastPassSHDREmptyDelegateAdapter from its provider and passes it through
 * provideFastPassSHDREmptyDelegateAdapter on the module, which returns it as a DelegateAdapter.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.FastPassSHDREmptyDelegateAdapter;

public final class DashboardConfigurationModule_ProvideFastPassSHDREmptyDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardConfigurationModule module;

  private final Provider<FastPassSHDREmptyDelegateAdapter> fastPassSHDREmptyDelegateAdapterProvider;

  public DashboardConfigurationModule_ProvideFastPassSHDREmptyDelegateAdapterFactory(
      DashboardConfigurationModule module,
      Provider<FastPassSHDREmptyDelegateAdapter> fastPassSHDREmptyDelegateAdapterProvider) {  
    // Assertion checks run only with assertions enabled, so a null argument otherwise shows up
    // later as a NullPointerException from get.
    assert module != null;
    this.module = module;
    assert fastPassSHDREmptyDelegateAdapterProvider != null;
    this.fastPassSHDREmptyDelegateAdapterProvider = fastPassSHDREmptyDelegateAdapterProvider;
  }

  @Override 
  public DelegateAdapter get() {  
    // A null from the module becomes a NullPointerException with this message. The provider is
    // asked afresh on each call, so instance sharing follows its binding.
    return Preconditions.checkNotNull(
        module.provideFastPassSHDREmptyDelegateAdapter(fastPassSHDREmptyDelegateAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      DashboardConfigurationModule module,
      Provider<FastPassSHDREmptyDelegateAdapter> fastPassSHDREmptyDelegateAdapterProvider) {  
    return new DashboardConfigurationModule_ProvideFastPassSHDREmptyDelegateAdapterFactory(module, fastPassSHDREmptyDelegateAdapterProvider);
  }
}
