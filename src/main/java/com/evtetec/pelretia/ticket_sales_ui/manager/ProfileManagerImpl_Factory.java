/*
 * Creates a new ProfileManagerImpl on every get call, taking a value from each of the two injected
 * providers at that moment; create is a static shorthand for the constructor.
 */
package com.evtetec.pelretia.ticket_sales_ui.manager;

import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<PaymentApiClient> paymentApiClientProvider;

  public ProfileManagerImpl_Factory(
      Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider) {
    // These asserts run only when Java assertions are enabled, so otherwise a null provider shows
    // up later as a NullPointerException inside get.
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert paymentApiClientProvider != null;
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // Nothing is cached, so each call yields a separate instance.
    return new ProfileManagerImpl(userApiClientProvider.get(), paymentApiClientProvider.get());
  }

  public static Factory<ProfileManagerImpl> create(
      Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider) {
    return new ProfileManagerImpl_Factory(userApiClientProvider, paymentApiClientProvider);
  }
}
