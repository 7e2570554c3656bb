/*
 * Dagger factory for the ViewModelProvider.Factory binding. The get method resolves the map from
 * ViewModel classes to their providers and hands it to CommonsModule.provideViewModelFactory,
 * rejecting a null result. Only the map is resolved here, and this class calls none of the
 * ViewModel providers inside it.
 */
package com.evtetec.pelretia.commons.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class CommonsModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  /**
   * Provides the whole map, not a single view model; its key type accepts any ViewModel subclass.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public CommonsModule_ProvideViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>,Provider<ViewModel>>> providersProvider) {  
    this.providersProvider = providersProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {  
    return provideInstance(providersProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<Map<Class<? extends ViewModel>,Provider<ViewModel>>> providersProvider) {
    return proxyProvideViewModelFactory(providersProvider.get());
  }

  public static CommonsModule_ProvideViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>,Provider<ViewModel>>> providersProvider) {
    return new CommonsModule_ProvideViewModelFactoryFactory(providersProvider);
  }

  public static ViewModelProvider.Factory proxyProvideViewModelFactory(
      Map<Class<? extends ViewModel>,Provider<ViewModel>> providers) {
    return Preconditions.checkNotNull(CommonsModule.provideViewModelFactory(providers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
