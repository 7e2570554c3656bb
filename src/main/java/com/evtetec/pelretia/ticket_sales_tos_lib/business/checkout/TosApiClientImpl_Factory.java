/*
 * Supplies TosApiClientImpl instances for dependency injection by resolving the OAuth client and
 * the TOS environment from their providers. get() resolves both providers on every call and builds
 * a new client each time. It uses the injected constructor, so every instance gets the Zulu-time
 * date formatter. create() only wraps the providers in a factory and resolves nothing yet.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is a Factory for the {@link TosApiClientImpl} class that
 * allows for Dependency Injection to supply its dependencies.
 */

public final class TosApiClientImpl_Factory implements Factory<TosApiClientImpl> {
    private final Provider<OAuthApiClient> httpApiClientProvider;

    private final Provider<TosEnvironment> ticketSalesEnvironmentProvider;

    public TosApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<TosEnvironment>
            ticketSalesEnvironmentProvider) {
        this.httpApiClientProvider = httpApiClientProvider;
        this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
    }

    @Override
    public TosApiClientImpl get() {
        return provideInstance(httpApiClientProvider, ticketSalesEnvironmentProvider);
    }

    public static TosApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider, Provider<TosEnvironment>
            ticketSalesEnvironmentProvider) {
        // The providers are read only when an instance is built, so a change in what they supply
        // affects only later calls to get().
        return new TosApiClientImpl(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
    }

    public static TosApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider, Provider<TosEnvironment>
            ticketSalesEnvironmentProvider) {
        return new TosApiClientImpl_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
    }
}
