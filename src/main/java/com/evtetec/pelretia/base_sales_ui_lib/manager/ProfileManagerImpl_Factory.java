/*
 * Builds ProfileManagerImpl from providers of the two API clients, implementing Dagger's Factory
 * interface. get asks both providers on every call and constructs a new ProfileManagerImpl each
 * time; whether the clients themselves are shared depends on the providers. create wraps the
 * providers in a factory, while provideInstance builds an instance straight from them without a
 * factory object.
 */
package com.evtetec.pelretia.base_sales_ui_lib.manager;

import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
    private final Provider<UserApiClient> userApiClientProvider;

    private final Provider<PaymentApiClient> paymentApiClientProvider;

    public ProfileManagerImpl_Factory(Provider<UserApiClient> userApiClientProvider,
            Provider<PaymentApiClient> paymentApiClientProvider) {
        this.userApiClientProvider = userApiClientProvider;
        this.paymentApiClientProvider = paymentApiClientProvider;
    }

    @Override
    public ProfileManagerImpl get() {
        return provideInstance(userApiClientProvider, paymentApiClientProvider);
    }

    /**
     * Queries the providers in constructor-argument order, user client first, then payment client.
     */
    public static ProfileManagerImpl provideInstance(Provider<UserApiClient> userApiClientProvider,
            Provider<PaymentApiClient> paymentApiClientProvider) {
        return new ProfileManagerImpl(userApiClientProvider.get(), paymentApiClientProvider.get());
    }

    public static ProfileManagerImpl_Factory create(Provider<UserApiClient> userApiClientProvider,
            Provider<PaymentApiClient> paymentApiClientProvider) {
        return new ProfileManagerImpl_Factory(userApiClientProvider, paymentApiClientProvider);
    }
}
