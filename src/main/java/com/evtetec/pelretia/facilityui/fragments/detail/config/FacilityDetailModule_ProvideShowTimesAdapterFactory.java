/*
 * Supplies the show times DelegateAdapter that FacilityDetailModule.provideShowTimesAdapter
 * returns when given a FacilityShowTimesDelegateAdapter. Control goes from get() to
 * provideInstance, which resolves the show times adapter from the provider held since
 * construction. It then moves to proxyProvideShowTimesAdapter, which calls the module and throws
 * if the module returns null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link FacilityShowTimesDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvideShowTimesAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Each get() asks this provider once, so repeated get() calls repeat the lookup.
     */
    private final Provider<FacilityShowTimesDelegateAdapter> facilityShowTimesDelegateAdapterProvider;

    public FacilityDetailModule_ProvideShowTimesAdapterFactory(final FacilityDetailModule module,
            final Provider<FacilityShowTimesDelegateAdapter> facilityShowTimesDelegateAdapterProvider) {
        this.module = module;
        this.facilityShowTimesDelegateAdapterProvider = facilityShowTimesDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, facilityShowTimesDelegateAdapterProvider);
    }

    /**
     * Static form of get() for callers that hold a module and a provider but no factory.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<FacilityShowTimesDelegateAdapter> facilityShowTimesDelegateAdapterProvider) {
        return proxyProvideShowTimesAdapter(module, facilityShowTimesDelegateAdapterProvider.get());
    }

    public static FacilityDetailModule_ProvideShowTimesAdapterFactory create(final FacilityDetailModule module,
            final Provider<FacilityShowTimesDelegateAdapter> facilityShowTimesDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvideShowTimesAdapterFactory(module, facilityShowTimesDelegateAdapterProvider);
    }

    /**
     * Takes the resolved adapter, and it is the only method here that calls into the module.
     */
    public static DelegateAdapter proxyProvideShowTimesAdapter(final FacilityDetailModule instance,
            final FacilityShowTimesDelegateAdapter facilityShowTimesDelegateAdapter) {
        // A null return triggers a NullPointerException with the message below; a non-null adapter
        // is returned to the caller.
        return Preconditions.checkNotNull(instance.provideShowTimesAdapter(facilityShowTimesDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
