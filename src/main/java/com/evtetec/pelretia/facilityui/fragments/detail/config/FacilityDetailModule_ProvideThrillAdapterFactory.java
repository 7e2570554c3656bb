/*
 * Builds the thrill DelegateAdapter by passing a FacilityFacetDelegateAdapter to
 * FacilityDetailModule.provideThrillAdapter. get() goes to provideInstance, which resolves the
 * facet adapter from its provider. It then calls proxyProvideThrillAdapter for the module call and
 * the null check.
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
public final class FacilityDetailModule_ProvideThrillAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Same element type as the merchandise factory's provider; the two factories differ only in
     * which module method they call.
     */
    private final Provider<FacilityFacetDelegateAdapter> thrillAdapterProvider;

    public FacilityDetailModule_ProvideThrillAdapterFactory(final FacilityDetailModule module,
            final Provider<FacilityFacetDelegateAdapter> thrillAdapterProvider) {
        this.module = module;
        this.thrillAdapterProvider = thrillAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, thrillAdapterProvider);
    }

    /**
     * Resolves the provider once per call and passes the result straight on.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
                final Provider<FacilityFacetDelegateAdapter> thrillAdapterProvider) {
        return proxyProvideThrillAdapter(module, thrillAdapterProvider.get());
    }

    public static FacilityDetailModule_ProvideThrillAdapterFactory create(final FacilityDetailModule module,
            final Provider<FacilityFacetDelegateAdapter> thrillAdapterProvider) {
        return new FacilityDetailModule_ProvideThrillAdapterFactory(module, thrillAdapterProvider);
    }

    public static DelegateAdapter proxyProvideThrillAdapter(final FacilityDetailModule instance,
                final FacilityFacetDelegateAdapter thrillAdapter) {
        // A null from provideThrillAdapter throws a NullPointerException with this message rather
        // than being returned.
        return Preconditions.checkNotNull(instance.provideThrillAdapter(thrillAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
