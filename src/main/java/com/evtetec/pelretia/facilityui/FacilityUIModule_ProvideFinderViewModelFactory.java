/*
 * Dagger Factory that supplies a FinderViewModel as the ViewModel base type. get() delegates to
 * provideInstance, which takes a model from the provider and hands it to the module's
 * provideFinderViewModel. The returned value is checked for null, and nothing is cached here
 * between calls.
 */
package com.evtetec.pelretia.facilityui;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideFinderViewModelFactory implements Factory<ViewModel> {
  private final FacilityUIModule module;

  private final Provider<FinderViewModel> modelProvider;

  public FacilityUIModule_ProvideFinderViewModelFactory(FacilityUIModule module,
      Provider<FinderViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, modelProvider);
  }

  public static ViewModel provideInstance(FacilityUIModule module,
      Provider<FinderViewModel> modelProvider) {
    // The provider is asked for a model each time, so how many instances exist depends on that
    // provider's scope.
    return proxyProvideFinderViewModel(module, modelProvider.get());
  }

  public static FacilityUIModule_ProvideFinderViewModelFactory create(FacilityUIModule module,
      Provider<FinderViewModel> modelProvider) {
    return new FacilityUIModule_ProvideFinderViewModelFactory(module, modelProvider);
  }

  public static ViewModel proxyProvideFinderViewModel(FacilityUIModule instance,
      FinderViewModel model) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideFinderViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

}
