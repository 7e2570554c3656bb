/*
 * Dagger factory that supplies a ViewModel by passing a TangramDataRepository from its provider to
 * TangramModule.provideTabFragmentViewModel. get() calls provideInstance, which resolves the
 * repository and delegates to proxyProvideTabFragmentViewModel, where a null result is rejected.
 */
package com.evtetec.pelretia.tangram.di;

import androidx.lifecycle.ViewModel;

import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TangramModule_ProvideTabFragmentViewModelFactory implements Factory<ViewModel> {
  private final TangramModule module;

  private final Provider<TangramDataRepository> repositoryProvider;

  public TangramModule_ProvideTabFragmentViewModelFactory(TangramModule module,
      Provider<TangramDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    return provideInstance(module, repositoryProvider);
  }

  public static ViewModel provideInstance(TangramModule module,
      Provider<TangramDataRepository> repositoryProvider) {
    // The repository is fetched anew from its provider on each call; this factory holds no
    // ViewModel.
    return proxyProvideTabFragmentViewModel(module, repositoryProvider.get());
  }

  public static TangramModule_ProvideTabFragmentViewModelFactory create(TangramModule module,
      Provider<TangramDataRepository> repositoryProvider) {
    return new TangramModule_ProvideTabFragmentViewModelFactory(module, repositoryProvider);
  }

  public static ViewModel proxyProvideTabFragmentViewModel(TangramModule instance,
      TangramDataRepository repository) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideTabFragmentViewModel(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
