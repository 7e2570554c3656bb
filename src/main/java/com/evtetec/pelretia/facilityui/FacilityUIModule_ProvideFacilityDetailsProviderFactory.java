/*
 * Produces the FacilityDetailsProvider binding. The default implementation is taken from its
 * provider and passed to FacilityUIModule.provideFacilityDetailsProvider, which returns it
 * unchanged, so callers receive that default instance typed as the interface.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideFacilityDetailsProviderFactory implements Factory<FacilityDetailsProvider> {
  private final FacilityUIModule module;
  /**
   * Supplies the nested default implementation, and is resolved only inside provideInstance.
   */
  private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultProvider;
  
  public FacilityUIModule_ProvideFacilityDetailsProviderFactory(FacilityUIModule module, Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultProvider) {  
    this.module = module;
    this.defaultProvider = defaultProvider;
  }
  
  @Override
  public FacilityDetailsProvider get() {  
    // Each get() resolves the provider again, so whether the same instance comes back depends on
    // that provider.
    return provideInstance(module, defaultProvider);
  }
  
  public static FacilityDetailsProvider provideInstance(FacilityUIModule module, Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultProvider) {  
    return proxyProvideFacilityDetailsProvider(module, defaultProvider.get());
  }
  
  public static FacilityUIModule_ProvideFacilityDetailsProviderFactory create(FacilityUIModule module, Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultProvider) {  
    return new FacilityUIModule_ProvideFacilityDetailsProviderFactory(module, defaultProvider);
  }
  
  public static FacilityDetailsProvider proxyProvideFacilityDetailsProvider(FacilityUIModule instance, FacilityDetailsProvider.DefaultFacilityDetailsProvider facilityDetailsProvider) {  
    // A null default instance fails here with NullPointerException rather than reaching a caller.
    return Preconditions.checkNotNull(instance.provideFacilityDetailsProvider(facilityDetailsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
