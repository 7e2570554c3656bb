/*
 * Dagger Factory that supplies a ParadeRouteViewModel as a plain ViewModel. get() forwards to
 * provideInstance, which takes the model from its provider and passes it to the module's
 * provideParadeRouteViewModel. The module's result is checked for null before it is returned, and
 * the factory caches nothing.
 */
package com.evtetec.pelretia.facilityui;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.facilityui.viewmodels.ParadeRouteViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideParadeRouteViewModelFactory implements Factory<ViewModel> {
  private final FacilityUIModule module;

  private final Provider<ParadeRouteViewModel> modelProvider;

  public FacilityUIModule_ProvideParadeRouteViewModelFactory(FacilityUIModule module,
      Provider<ParadeRouteViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, modelProvider);
  }

  public static ViewModel provideInstance(FacilityUIModule module,
      Provider<ParadeRouteViewModel> modelProvider) {
    // The model comes from the provider on every call, so reuse across calls depends on that
    // provider.
    return proxyProvideParadeRouteViewModel(module, modelProvider.get());
  }

  public static FacilityUIModule_ProvideParadeRouteViewModelFactory create(
      FacilityUIModule module, Provider<ParadeRouteViewModel> modelProvider) {
    return new FacilityUIModule_ProvideParadeRouteViewModelFactory(module, modelProvider);
  }

  public static ViewModel proxyProvideParadeRouteViewModel(FacilityUIModule instance,
      ParadeRouteViewModel model) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideParadeRouteViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

}
