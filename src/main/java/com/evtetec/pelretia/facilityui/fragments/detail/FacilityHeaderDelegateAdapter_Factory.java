/*
 * Dagger factory for FacilityHeaderDelegateAdapter that wraps a Context provider. Each get() goes
 * through provideInstance, which reads the provider and builds a new adapter, so two calls give
 * two adapters. create() stores the provider in a new factory without reading it.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityHeaderDelegateAdapter_Factory implements Factory<FacilityHeaderDelegateAdapter> {

    private final Provider<Context> contextProvider;

    public FacilityHeaderDelegateAdapter_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FacilityHeaderDelegateAdapter get() {
        return provideInstance(contextProvider);
    }

    public static FacilityHeaderDelegateAdapter provideInstance(Provider<Context> contextProvider) {
        // Each call reads the provider again and returns a separate adapter.
        return new FacilityHeaderDelegateAdapter(contextProvider.get());
    }

    public static FacilityHeaderDelegateAdapter_Factory create(Provider<Context> contextProvider) {
        return new FacilityHeaderDelegateAdapter_Factory(contextProvider);
    }
}
