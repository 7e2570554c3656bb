/*
 * Dagger factory that builds a ProfileManagerAsyncApiCallsImpl from three providers: the user API
 * client, the payment API client and the profile configuration. The providers are stored when the
 * factory is made. Each get() call resolves every provider once and passes the three results to
 * the constructor.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerAsyncApiCallsImpl_Factory implements Factory<ProfileManagerAsyncApiCallsImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<PaymentApiClient> paymentApiClientProvider;

  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  public ProfileManagerAsyncApiCallsImpl_Factory(Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.userApiClientProvider = userApiClientProvider;
    this.paymentApiClientProvider = paymentApiClientProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public ProfileManagerAsyncApiCallsImpl get() {
    return provideInstance(userApiClientProvider, paymentApiClientProvider, profileConfigurationProvider);
  }

  /**
   * Can be called without a factory instance. It calls get() on each provider in argument order,
   * user client first, and hands the values straight to the constructor.
   */
  public static ProfileManagerAsyncApiCallsImpl provideInstance(
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ProfileManagerAsyncApiCallsImpl(userApiClientProvider.get(), paymentApiClientProvider.get(),
        profileConfigurationProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() runs, so the order in which the
   * underlying bindings become available does not matter here.
   */
  public static ProfileManagerAsyncApiCallsImpl_Factory create(
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ProfileManagerAsyncApiCallsImpl_Factory(userApiClientProvider, paymentApiClientProvider,
        profileConfigurationProvider);
  }
}
