/*
 * Fills the application and apiClient fields of an existing BaseRepository from two providers.
 * injectMembers resolves each provider once and passes the values to the static inject methods,
 * which assign the fields directly.
 */
package com.evtetec.pelretia.tangram.config.repository;

import android.app.Application;

import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRepository_MembersInjector implements MembersInjector<BaseRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteTangramApiClient> apiClientProvider;

  public BaseRepository_MembersInjector(Provider<Application> applicationProvider,
      Provider<RemoteTangramApiClient> apiClientProvider) {
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<BaseRepository> create(
      Provider<Application> applicationProvider,
      Provider<RemoteTangramApiClient> apiClientProvider) {
    return new BaseRepository_MembersInjector(applicationProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(BaseRepository instance) {
    // The application is set before the apiClient, and each provider is queried once per
    // injectMembers call.
    injectApplication(instance, applicationProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectApplication(BaseRepository instance, Application application) {
    // Assigns the field directly, so the field is not private, and a null instance throws
    // NullPointerException.
    instance.application = application;
  }

  public static void injectApiClient(BaseRepository instance, RemoteTangramApiClient apiClient) {
    // Works like injectApplication. It can be called on its own when only the client needs
    // replacing.
    instance.apiClient = apiClient;
  }
}
