/*
 * Creates AddressValidationApiClientImpl instances for the dagger dependency graph. get calls each
 * of the three stored providers on every call and hands the OAuth client, the bulk client and the
 * environment to the constructor through provideInstance; create is the static way to build the
 * factory from the three providers.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressValidationApiClientImpl_Factory implements Factory<AddressValidationApiClientImpl> {
  private final Provider<OAuthApiClient> apiClientProvider;

  private final Provider<BulkHttpApiClient> bulkClientProvider;

  private final Provider<ProfileEnvironment> environmentProvider;

  public AddressValidationApiClientImpl_Factory(Provider<OAuthApiClient> apiClientProvider,
      Provider<BulkHttpApiClient> bulkClientProvider, Provider<ProfileEnvironment> environmentProvider) {
    this.apiClientProvider = apiClientProvider;
    this.bulkClientProvider = bulkClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AddressValidationApiClientImpl get() {
    return provideInstance(apiClientProvider, bulkClientProvider, environmentProvider);
  }

  public static AddressValidationApiClientImpl provideInstance(Provider<OAuthApiClient> apiClientProvider,
      Provider<BulkHttpApiClient> bulkClientProvider, Provider<ProfileEnvironment> environmentProvider) {
    // Argument order must match the constructor: OAuth client, then bulk client, then environment.
    // The constructor does not check for null, so a null from a provider surfaces only when a
    // method is called.
    return new AddressValidationApiClientImpl(apiClientProvider.get(), bulkClientProvider.get(),
        environmentProvider.get());
  }

  public static AddressValidationApiClientImpl_Factory create(Provider<OAuthApiClient> apiClientProvider,
      Provider<BulkHttpApiClient> bulkClientProvider, Provider<ProfileEnvironment> environmentProvider) {
    return new AddressValidationApiClientImpl_Factory(apiClientProvider, bulkClientProvider, environmentProvider);
  }
}
