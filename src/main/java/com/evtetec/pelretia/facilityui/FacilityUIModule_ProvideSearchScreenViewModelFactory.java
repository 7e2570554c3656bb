/*
 * Dagger Factory that supplies a SearchViewModel, typed as ViewModel, through
 * FacilityUIModule.provideSearchScreenViewModel. get() resolves the model from its provider, hands
 * it to the module method and checks the result for null. No instance is stored here between
 * calls.
 */
package com.evtetec.pelretia.facilityui;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.facilityui.viewmodels.SearchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideSearchScreenViewModelFactory implements Factory<ViewModel> {
  private final FacilityUIModule module;

  private final Provider<SearchViewModel> modelProvider;

  public FacilityUIModule_ProvideSearchScreenViewModelFactory(FacilityUIModule module,
      Provider<SearchViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, modelProvider);
  }

  public static ViewModel provideInstance(FacilityUIModule module,
      Provider<SearchViewModel> modelProvider) {
    // The provider is queried on each call; this class does not cache the model.
    return proxyProvideSearchScreenViewModel(module, modelProvider.get());
  }

  public static FacilityUIModule_ProvideSearchScreenViewModelFactory create(
      FacilityUIModule module, Provider<SearchViewModel> modelProvider) {
    return new FacilityUIModule_ProvideSearchScreenViewModelFactory(module, modelProvider);
  }

  public static ViewModel proxyProvideSearchScreenViewModel(FacilityUIModule instance,
      SearchViewModel model) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of returning null.
    return Preconditions.checkNotNull(instance.provideSearchScreenViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

}
