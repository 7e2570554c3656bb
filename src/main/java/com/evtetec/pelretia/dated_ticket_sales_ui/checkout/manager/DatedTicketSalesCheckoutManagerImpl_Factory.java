/*
 * Dagger Factory that builds DatedTicketSalesCheckoutManagerImpl from three providers. Each get()
 * asks every provider once, in the constructor's order (Creator, TosApiSessionStore, CrashHelper),
 * and returns a new manager. Whether several managers share one store or client therefore depends
 * on how those providers are scoped. create() only stores the providers, and provideInstance is
 * the static path that get() delegates to.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.analytics.CrashHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatedTicketSalesCheckoutManagerImpl_Factory implements Factory<DatedTicketSalesCheckoutManagerImpl> {
    private final Provider<DatedTicketSalesCheckoutManagerImpl.Creator> creatorProvider;
    private final Provider<TosApiSessionStore> sessionTosStoreProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    public DatedTicketSalesCheckoutManagerImpl_Factory(
            Provider<DatedTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
            Provider<TosApiSessionStore> sessionTosStoreProvider,
            Provider<CrashHelper> crashHelperProvider) {
        this.creatorProvider = creatorProvider;
        this.sessionTosStoreProvider = sessionTosStoreProvider;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public DatedTicketSalesCheckoutManagerImpl get() {
        return provideInstance(creatorProvider, sessionTosStoreProvider, crashHelperProvider);
    }

    public static DatedTicketSalesCheckoutManagerImpl provideInstance(
            Provider<DatedTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
            Provider<TosApiSessionStore> sessionTosStoreProvider,
            Provider<CrashHelper> crashHelperProvider) {
        // Provider calls run in argument order, so the Creator, and with it the TosApiClient, is
        // obtained before the session store.
        return new DatedTicketSalesCheckoutManagerImpl(creatorProvider.get(), sessionTosStoreProvider.get(),
                crashHelperProvider.get());
    }

    public static DatedTicketSalesCheckoutManagerImpl_Factory create(
            Provider<DatedTicketSalesCheckoutManagerImpl.Creator> creatorProvider,
            Provider<TosApiSessionStore> sessionTosStoreProvider,
            Provider<CrashHelper> crashHelperProvider) {
        return new DatedTicketSalesCheckoutManagerImpl_Factory(creatorProvider, sessionTosStoreProvider,
                crashHelperProvider);
    }
}
