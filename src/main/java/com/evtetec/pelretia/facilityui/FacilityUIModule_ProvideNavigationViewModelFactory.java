/*
 * Dagger Factory that supplies a NavigationViewModel through
 * FacilityUIModule.provideNavigationViewModel, typed as the ViewModel base class. A call to get()
 * resolves the model from its provider, passes it to the module method and checks the result for
 * null. The factory holds no instance between calls.
 */
package com.evtetec.pelretia.facilityui;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideNavigationViewModelFactory implements Factory<ViewModel> {
  private final FacilityUIModule module;

  private final Provider<NavigationViewModel> modelProvider;

  public FacilityUIModule_ProvideNavigationViewModelFactory(FacilityUIModule module,
      Provider<NavigationViewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, modelProvider);
  }

  public static ViewModel provideInstance(FacilityUIModule module,
      Provider<NavigationViewModel> modelProvider) {
    // A new request to the provider happens on every call; this class keeps no cached model.
    return proxyProvideNavigationViewModel(module, modelProvider.get());
  }

  public static FacilityUIModule_ProvideNavigationViewModelFactory create(FacilityUIModule module,
      Provider<NavigationViewModel> modelProvider) {
    return new FacilityUIModule_ProvideNavigationViewModelFactory(module, modelProvider);
  }

  public static ViewModel proxyProvideNavigationViewModel(FacilityUIModule instance,
      NavigationViewModel model) {
    // A null result from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNavigationViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

}
