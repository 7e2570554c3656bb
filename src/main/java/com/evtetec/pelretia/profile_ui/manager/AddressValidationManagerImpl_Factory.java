/*
 * Builds AddressValidationManagerImpl instances by pulling an AddressValidationApiClient from a
 * provider and passing it to the manager's constructor. create() wraps a provider in a new
 * factory, and provideInstance lets callers build a manager without keeping a factory.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.service.business.AddressValidationApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressValidationManagerImpl_Factory implements Factory<AddressValidationManagerImpl> {
  private final Provider<AddressValidationApiClient> addressValidationApiClientProvider;

  public AddressValidationManagerImpl_Factory(
      Provider<AddressValidationApiClient> addressValidationApiClientProvider) {
    this.addressValidationApiClientProvider = addressValidationApiClientProvider;
  }

  @Override
  public AddressValidationManagerImpl get() {
    return provideInstance(addressValidationApiClientProvider);
  }

  public static AddressValidationManagerImpl provideInstance(
      Provider<AddressValidationApiClient> addressValidationApiClientProvider) {
    // Every call constructs a new manager; whether the client is shared depends on the provider's
    // scope.
    return new AddressValidationManagerImpl(addressValidationApiClientProvider.get());
  }

  public static AddressValidationManagerImpl_Factory create(
      Provider<AddressValidationApiClient> addressValidationApiClientProvider) {
    return new AddressValidationManagerImpl_Factory(addressValidationApiClientProvider);
  }
}
