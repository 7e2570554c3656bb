/*
 * Builds POIApiClientImp for dependency injection from a Context provider and an OAuthApiClient
 * provider. Nothing is cached: each get() asks both providers again and constructs a new client
 * through the static provideInstance path, which other callers can also use directly. create is a
 * static shortcut for the constructor.
 */
package com.evtetec.shdr.geo_location.service;

import android.content.Context;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class POIApiClientImp_Factory implements Factory<POIApiClientImp> {
    private final Provider<Context> contextProvider;

    private final Provider<OAuthApiClient> httpApiClientProvider;

    public POIApiClientImp_Factory(final Provider<Context> contextProvider,
                                   final Provider<OAuthApiClient> httpApiClientProvider) {
        this.contextProvider = contextProvider;
        this.httpApiClientProvider = httpApiClientProvider;
    }

    @Override
    public POIApiClientImp get() {
        return POIApiClientImp_Factory.provideInstance(contextProvider, httpApiClientProvider);
    }

    public static POIApiClientImp provideInstance(final Provider<Context> contextProvider,
                                                  final Provider<OAuthApiClient> httpApiClientProvider) {
        // Arguments are pulled in the constructor's order, Context first.
        return new POIApiClientImp(contextProvider.get(), httpApiClientProvider.get());
    }

    public static POIApiClientImp_Factory create(final Provider<Context> contextProvider,
                                                 final Provider<OAuthApiClient> httpApiClientProvider) {
        return new POIApiClientImp_Factory(contextProvider, httpApiClientProvider);
    }
}
