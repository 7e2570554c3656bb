/*
 * Builds the merchandise DelegateAdapter by passing a FacilityFacetDelegateAdapter to
 * FacilityDetailModule.provideMerchandiseAdapter. get() hands the stored module and provider to
 * provideInstance, which resolves the facet adapter. It then forwards the adapter to
 * proxyProvideMerchandiseAdapter for the module call and the null check.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} type.
 */
public final class FacilityDetailModule_ProvideMerchandiseAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Typed as FacilityFacetDelegateAdapter, the same input type the thrill factory uses; which
     * instance arrives depends on whoever supplies this provider.
     */
    private final Provider<FacilityFacetDelegateAdapter> merchandiseAdapterProvider;

    public FacilityDetailModule_ProvideMerchandiseAdapterFactory(final FacilityDetailModule module,
            final Provider<FacilityFacetDelegateAdapter> merchandiseAdapterProvider) {
        this.module = module;
        this.merchandiseAdapterProvider = merchandiseAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, merchandiseAdapterProvider);
    }

    /**
     * The provider is resolved here on each call, not when the factory is constructed.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
                final Provider<FacilityFacetDelegateAdapter> merchandiseAdapterProvider) {
        return proxyProvideMerchandiseAdapter(module, merchandiseAdapterProvider.get());
    }

    public static FacilityDetailModule_ProvideMerchandiseAdapterFactory create(final FacilityDetailModule module,
                final Provider<FacilityFacetDelegateAdapter> merchandiseAdapterProvider) {
        return new FacilityDetailModule_ProvideMerchandiseAdapterFactory(module, merchandiseAdapterProvider);
    }

    /**
     * Works on an adapter that is already resolved, so a caller with a ready instance can skip the
     * provider.
     */
    public static DelegateAdapter proxyProvideMerchandiseAdapter(final FacilityDetailModule instance,
            final FacilityFacetDelegateAdapter merchandiseAdapter) {
        // A null return from the module fails fast with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(instance.provideMerchandiseAdapter(merchandiseAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
