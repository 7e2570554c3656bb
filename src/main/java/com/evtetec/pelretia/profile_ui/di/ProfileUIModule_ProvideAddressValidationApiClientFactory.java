/*
 * Builds AddressValidationApiClient values by taking a ProxyFactory and an
 * AddressValidationApiClientImpl from their providers and passing both to
 * ProfileUIModule.provideAddressValidationApiClient. get delegates to the static provideInstance,
 * which resolves both providers and hands the results to proxyProvideAddressValidationApiClient.
 * That method calls the module and turns a null result into a NullPointerException with the shown
 * message. The constructor and create only store references, so no provider is touched until get
 * runs.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.AddressValidationApiClient;
import com.evtetec.pelretia.service.business.AddressValidationApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideAddressValidationApiClientFactory
        implements Factory<AddressValidationApiClient> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<AddressValidationApiClientImpl> addressValidationApiClientProvider;

  public ProfileUIModule_ProvideAddressValidationApiClientFactory(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationApiClientImpl> addressValidationApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.addressValidationApiClientProvider = addressValidationApiClientProvider;
  }

  @Override
  public AddressValidationApiClient get() {
    return provideInstance(
            module, proxyFactoryProvider, addressValidationApiClientProvider);
  }

  public static AddressValidationApiClient provideInstance(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationApiClientImpl> addressValidationApiClientProvider) {
    // Java evaluates arguments left to right, so the ProxyFactory provider is asked before the
    // implementation provider.
    return proxyProvideAddressValidationApiClient(
            module, proxyFactoryProvider.get(), addressValidationApiClientProvider.get());
  }

  public static ProfileUIModule_ProvideAddressValidationApiClientFactory create(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<AddressValidationApiClientImpl> addressValidationApiClientProvider) {
    return new ProfileUIModule_ProvideAddressValidationApiClientFactory(
            module, proxyFactoryProvider, addressValidationApiClientProvider);
  }

  /**
   * Public and static so code that already holds both instances can skip the providers and still
   * keep the null check.
   */
  public static AddressValidationApiClient proxyProvideAddressValidationApiClient(
          ProfileUIModule instance,
          ProxyFactory proxyFactory,
          AddressValidationApiClientImpl addressValidationApiClientImpl) {
    return Preconditions.checkNotNull(
            instance.provideAddressValidationApiClient(proxyFactory, addressValidationApiClientImpl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
