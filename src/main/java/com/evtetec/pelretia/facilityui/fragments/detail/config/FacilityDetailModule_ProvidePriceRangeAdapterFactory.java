/*
 * Produces the price range DelegateAdapter: FacilityDetailModule.providePriceRangeAdapter receives
 * a FacilityPriceRangeDelegateAdapter and returns the adapter handed out. Control runs from get()
 * to provideInstance, which draws the price range adapter from its provider. It then reaches
 * proxyProvidePriceRangeAdapter, which calls the module and throws on null. The module and
 * provider are fixed at construction and shared by every get() call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link FacilityPriceRangeDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvidePriceRangeAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Asked once for each get() call; whether that yields a new adapter or a shared one depends on
     * how this provider was bound.
     */
    private final Provider<FacilityPriceRangeDelegateAdapter> facilityPriceRangeDelegateAdapterProvider;

    public FacilityDetailModule_ProvidePriceRangeAdapterFactory(final FacilityDetailModule module,
            final Provider<FacilityPriceRangeDelegateAdapter> facilityPriceRangeDelegateAdapterProvider) {
        this.module = module;
        this.facilityPriceRangeDelegateAdapterProvider = facilityPriceRangeDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, facilityPriceRangeDelegateAdapterProvider);
    }

    /**
     * Static twin of get() that takes the module and provider explicitly, so it works without a
     * factory object.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<FacilityPriceRangeDelegateAdapter> facilityPriceRangeDelegateAdapterProvider) {
        return proxyProvidePriceRangeAdapter(module, facilityPriceRangeDelegateAdapterProvider.get());
    }

    public static FacilityDetailModule_ProvidePriceRangeAdapterFactory create(final FacilityDetailModule module,
            Provider<FacilityPriceRangeDelegateAdapter> facilityPriceRangeDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvidePriceRangeAdapterFactory(
                        module, facilityPriceRangeDelegateAdapterProvider);
    }

    public static DelegateAdapter proxyProvidePriceRangeAdapter(final FacilityDetailModule instance,
            final FacilityPriceRangeDelegateAdapter facilityPriceRangeDelegateAdapter) {
        // Returns the module's adapter when it is non-null; a null makes checkNotNull throw a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePriceRangeAdapter(facilityPriceRangeDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
