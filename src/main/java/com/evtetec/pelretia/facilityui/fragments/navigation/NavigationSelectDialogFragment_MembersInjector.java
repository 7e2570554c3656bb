/*
 * Sets the single viewModelFactory field of a NavigationSelectDialogFragment from one Provider;
 * unlike the other fragment injectors here, it fills no fields through
 * BaseFragment_MembersInjector.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NavigationSelectDialogFragment_MembersInjector implements MembersInjector<NavigationSelectDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NavigationSelectDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NavigationSelectDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NavigationSelectDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NavigationSelectDialogFragment instance) {
    // get() is called on every injection, so repeated calls replace the factory with whatever the
    // provider returns at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NavigationSelectDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The direct write requires viewModelFactory to be non-private on the dialog fragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
