/*
 * Dagger factory for FinderActivityPresenter, built from a Context provider and an
 * AuthenticationManager provider. create() just stores both providers, and every get() or
 * provideInstance() call reads them and constructs a new presenter, so this factory holds no
 * instance itself.
 */
package com.evtetec.pelretia.park.finder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderActivityPresenter_Factory implements Factory<FinderActivityPresenter> {
    private final Provider<android.content.Context> contextProvider;
    private final Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider;

    public FinderActivityPresenter_Factory(Provider<android.content.Context> contextProvider, Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider) {
        this.contextProvider = contextProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
    }

    @Override
    public FinderActivityPresenter get() {
        return provideInstance(contextProvider, authenticationManagerProvider);
    }

    /**
     * Reads the context before the authentication manager, matching the constructor's parameter
     * order; the presenter uses that context only to obtain its AccessibilityUtil.
     */
    public static FinderActivityPresenter provideInstance(Provider<android.content.Context> contextProvider, Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider) {
        return new FinderActivityPresenter(contextProvider.get(), authenticationManagerProvider.get());
    }

    public static FinderActivityPresenter_Factory create(Provider<android.content.Context> contextProvider, Provider<com.evtetec.pelretia.httpclient.authentication.AuthenticationManager> authenticationManagerProvider) {
        return new FinderActivityPresenter_Factory(contextProvider, authenticationManagerProvider);
    }
}
