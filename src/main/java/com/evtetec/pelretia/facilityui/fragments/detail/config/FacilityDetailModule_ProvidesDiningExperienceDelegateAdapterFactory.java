/*
 * Provides the FacilityFacetGroupDelegateAdapter for the dining-experience section. Unlike the
 * single-facet factories beside it, this one returns the group adapter type. get() takes a Context
 * from the provider and lets FacilityDetailModule.providesDiningExperienceDelegateAdapter build
 * the result, which is checked for null. No value is kept between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetGroupDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory implements Factory<FacilityFacetGroupDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The provider is read on each get(), so repeated requests can receive different Context objects
   * if the provider returns different ones.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetGroupDelegateAdapter get() {
    return provideInstance(module, contextProvider);
  }

  public static FacilityFacetGroupDelegateAdapter provideInstance(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return proxyProvidesDiningExperienceDelegateAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetGroupDelegateAdapter proxyProvidesDiningExperienceDelegateAdapter(
      FacilityDetailModule instance, Context context) {
    // If the module method returns null, this throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.providesDiningExperienceDelegateAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
