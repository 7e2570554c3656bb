/*
 * Produces the ViewModel from MyPlanUIModule.provideActionSheetViewModel for injection. get()
 * delegates to provideInstance, which pulls an ActionSheetViewModel from its Provider. That value
 * goes through proxyProvideActionSheetViewModel, where the module's result is null-checked.
 */
package com.evtetec.pelretia.myplanlib;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.myplanlib.actionsheet.viewmodels.ActionSheetViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideActionSheetViewModelFactory implements Factory<ViewModel> {
  private final MyPlanUIModule module;

  private final Provider<ActionSheetViewModel> actionSheetViewModelProvider;

  public MyPlanUIModule_ProvideActionSheetViewModelFactory(
      MyPlanUIModule module,
      Provider<ActionSheetViewModel> actionSheetViewModelProvider) {
    this.module = module;
    this.actionSheetViewModelProvider = actionSheetViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // The Provider is asked again on each call, so whether the same view model comes back depends
    // on how that Provider is scoped.
    return provideInstance(module, actionSheetViewModelProvider);
  }

  public static ViewModel provideInstance(
      MyPlanUIModule module,
      Provider<ActionSheetViewModel> actionSheetViewModelProvider) {
    return proxyProvideActionSheetViewModel(module, actionSheetViewModelProvider.get());
  }

  // A static creation path equivalent to calling the constructor.
  public static MyPlanUIModule_ProvideActionSheetViewModelFactory create(
      MyPlanUIModule module,
      Provider<ActionSheetViewModel> actionSheetViewModelProvider) {
    return new MyPlanUIModule_ProvideActionSheetViewModelFactory(module, actionSheetViewModelProvider);
  }

  public static ViewModel proxyProvideActionSheetViewModel(
      MyPlanUIModule instance,
      ActionSheetViewModel actionSheetViewModel) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideActionSheetViewModel(actionSheetViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
