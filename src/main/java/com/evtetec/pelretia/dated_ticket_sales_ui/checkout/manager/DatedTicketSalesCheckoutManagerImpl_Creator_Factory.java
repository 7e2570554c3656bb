/*
 * Dagger Factory for Creator. Each get() asks the provider for a TosApiClient and wraps it in a
 * new Creator. create() only stores the provider, and provideInstance builds a Creator from a
 * provider without a factory instance.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatedTicketSalesCheckoutManagerImpl_Creator_Factory implements
        Factory<DatedTicketSalesCheckoutManagerImpl.Creator> {
    private final Provider<TosApiClient> tosApiClientProvider;

    public DatedTicketSalesCheckoutManagerImpl_Creator_Factory(Provider<TosApiClient> tosApiClientProvider) {
        this.tosApiClientProvider = tosApiClientProvider;
    }

    @Override
    public DatedTicketSalesCheckoutManagerImpl.Creator get() {
        return provideInstance(tosApiClientProvider);
    }

    public static DatedTicketSalesCheckoutManagerImpl.Creator provideInstance(
            Provider<TosApiClient> tosApiClientProvider) {
        return new DatedTicketSalesCheckoutManagerImpl.Creator(tosApiClientProvider.get());
    }

    public static DatedTicketSalesCheckoutManagerImpl_Creator_Factory create(
            Provider<TosApiClient> tosApiClientProvider) {
        return new DatedTicketSalesCheckoutManagerImpl_Creator_Factory(tosApiClientProvider);
    }
}
