/*
 * Yields the tour prices DelegateAdapter that FacilityDetailModule.provideTourPricesAdapter
 * returns for a TourPricesDelegateAdapter. get() hands the module and provider to provideInstance,
 * which resolves the tour prices adapter. proxyProvideTourPricesAdapter then calls the module and
 * refuses a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.TourPricesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link TourPricesDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvideTourPricesAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Queried on each get() call rather than at construction, so the adapter is obtained only when
     * requested.
     */
    private final Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider;

    public FacilityDetailModule_ProvideTourPricesAdapterFactory(final FacilityDetailModule module,
            final Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider) {
        this.module = module;
        this.tourPricesDelegateAdapterProvider = tourPricesDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, tourPricesDelegateAdapterProvider);
    }

    /**
     * Static equivalent of get() that takes the module and provider as arguments.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider) {
        return proxyProvideTourPricesAdapter(module, tourPricesDelegateAdapterProvider.get());
    }

    /**
     * Only stores its arguments in a new factory; no module method runs here.
     */
    public static FacilityDetailModule_ProvideTourPricesAdapterFactory create(final FacilityDetailModule module,
          final Provider<TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvideTourPricesAdapterFactory(module, tourPricesDelegateAdapterProvider);
    }

    public static DelegateAdapter proxyProvideTourPricesAdapter(final FacilityDetailModule instance,
            final TourPricesDelegateAdapter tourPricesDelegateAdapter) {
        // A null from the module makes checkNotNull throw a NullPointerException with this
        // message; otherwise the adapter is returned.
        return Preconditions.checkNotNull(instance.provideTourPricesAdapter(tourPricesDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
