/*
 * Dagger factory that builds FacilityFacetHeightDelegateAdapter from a Context provider. get()
 * delegates to provideInstance, which fetches the context and calls the constructor each time, so
 * nothing is cached here. create() only wraps the provider in a new factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityFacetHeightDelegateAdapter_Factory implements Factory<FacilityFacetHeightDelegateAdapter> {

    private final Provider<Context> contextProvider;

    public FacilityFacetHeightDelegateAdapter_Factory(Provider<Context> contextProvider) {
        // Holds only the provider; the context is not fetched until an adapter is built.
        this.contextProvider = contextProvider;
    }

    @Override
    public FacilityFacetHeightDelegateAdapter get() {
        return provideInstance(contextProvider);
    }

    public static FacilityFacetHeightDelegateAdapter provideInstance(Provider<Context> contextProvider) {
        // The provider is queried on every call, so each adapter receives whatever context the
        // provider returns at that moment.
        return new FacilityFacetHeightDelegateAdapter(contextProvider.get());
    }

    public static FacilityFacetHeightDelegateAdapter_Factory create(Provider<Context> contextProvider) {
        return new FacilityFacetHeightDelegateAdapter_Factory(contextProvider);
    }
}
