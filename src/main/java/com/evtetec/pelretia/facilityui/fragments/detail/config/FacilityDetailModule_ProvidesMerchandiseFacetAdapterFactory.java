/*
 * Supplies the FacilityFacetDelegateAdapter for the merchandise facet. get() asks the provider for
 * a Context and passes it to FacilityDetailModule.providesMerchandiseFacetAdapter, returning that
 * method's non-null result. Because the factory holds no adapter, every call goes through both
 * steps again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * This provider is resolved on each get(), so the factory itself never holds a Context.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory(FacilityDetailModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetDelegateAdapter get() {
    return provideInstance(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter provideInstance(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return proxyProvidesMerchandiseFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesMerchandiseFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // If the module method returns null, this throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.providesMerchandiseFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
