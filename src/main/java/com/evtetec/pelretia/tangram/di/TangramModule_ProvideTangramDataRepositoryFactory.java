/*
 * Dagger factory that creates a TangramDataRepository from an Application and a
 * RemoteTangramApiClient via TangramModule.provideTangramDataRepository. get() delegates to
 * provideInstance, which resolves both providers and calls proxyProvideTangramDataRepository,
 * where the module's result is checked for null. The factory stores only the module and providers,
 * so every get() calls the module again.
 */
package com.evtetec.pelretia.tangram.di;

import android.app.Application;

import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient;
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TangramModule_ProvideTangramDataRepositoryFactory implements Factory<TangramDataRepository> {
  private final TangramModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<RemoteTangramApiClient> apiClientProvider;

  public TangramModule_ProvideTangramDataRepositoryFactory(TangramModule module,
      Provider<Application> applicationProvider,
      Provider<RemoteTangramApiClient> apiClientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TangramDataRepository get() {
    return provideInstance(module, applicationProvider, apiClientProvider);
  }

  public static TangramDataRepository provideInstance(TangramModule module,
      Provider<Application> applicationProvider,
      Provider<RemoteTangramApiClient> apiClientProvider) {
    // The application is resolved before the API client; both are fetched each time this runs.
    return proxyProvideTangramDataRepository(module, applicationProvider.get(), apiClientProvider.get());
  }

  /**
   * Static constructor entry point; it captures the providers without touching them.
   */
  public static TangramModule_ProvideTangramDataRepositoryFactory create(TangramModule module,
      Provider<Application> applicationProvider,
      Provider<RemoteTangramApiClient> apiClientProvider) {
    return new TangramModule_ProvideTangramDataRepositoryFactory(module, applicationProvider, apiClientProvider);
  }

  public static TangramDataRepository proxyProvideTangramDataRepository(TangramModule instance,
      Application application, RemoteTangramApiClient apiClient) {
    // A null repository from the module triggers a NullPointerException with this message instead
    // of being handed out.
    return Preconditions.checkNotNull(instance.provideTangramDataRepository(application, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
