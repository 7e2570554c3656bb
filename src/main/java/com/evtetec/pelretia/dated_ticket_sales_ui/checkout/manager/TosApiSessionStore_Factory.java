/*
 * Dagger Factory for TosApiSessionStore. Each get() takes a Context from the provider and wraps it
 * in a new store. The stores share one preferences file name, so those built from the same context
 * read and write the same entries.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosApiSessionStore_Factory implements Factory<TosApiSessionStore> {
    private final Provider<Context> appContextProvider;

    public TosApiSessionStore_Factory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    @Override
    public TosApiSessionStore get() {
        return provideInstance(appContextProvider);
    }

    public static TosApiSessionStore provideInstance(Provider<Context> appContextProvider) {
        return new TosApiSessionStore(appContextProvider.get());
    }

    public static TosApiSessionStore_Factory create(Provider<Context> appContextProvider) {
        return new TosApiSessionStore_Factory(appContextProvider);
    }
}
