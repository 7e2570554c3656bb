/*
 * Supplies the DelegateAdapter that FacilityDetailModule.provideMealPeriodsAdapter builds from a
 * DiningMealPeriodsDelegateAdapter, as a Dagger Factory. A call to get() goes to provideInstance,
 * which pulls one dining adapter from the stored provider. That adapter then goes to
 * proxyProvideMealPeriodsAdapter, which calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link DiningMealPeriodsDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvideMealPeriodsAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Queried once for each get() call, and the adapter it returns is passed straight to the
     * module method.
     */
    private final Provider<DiningMealPeriodsDelegateAdapter> diningMealPeriodsDelegateAdapterProvider;

    public FacilityDetailModule_ProvideMealPeriodsAdapterFactory(final FacilityDetailModule module,
            final Provider<DiningMealPeriodsDelegateAdapter> diningMealPeriodsDelegateAdapterProvider) {
        this.module = module;
        this.diningMealPeriodsDelegateAdapterProvider = diningMealPeriodsDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, diningMealPeriodsDelegateAdapterProvider);
    }

    /**
     * Static, so a caller that holds a module and a provider can build the adapter without a
     * factory instance.
     */
    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<DiningMealPeriodsDelegateAdapter> diningMealPeriodsDelegateAdapterProvider) {
        return proxyProvideMealPeriodsAdapter(module, diningMealPeriodsDelegateAdapterProvider.get());
    }

    /**
     * Static entry point for wiring the factory; it only stores its two arguments, and no lookup
     * happens until get().
     */
    public static FacilityDetailModule_ProvideMealPeriodsAdapterFactory create(final FacilityDetailModule module,
        Provider<DiningMealPeriodsDelegateAdapter> diningMealPeriodsDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvideMealPeriodsAdapterFactory(
                    module, diningMealPeriodsDelegateAdapterProvider);
    }

    public static DelegateAdapter proxyProvideMealPeriodsAdapter(final FacilityDetailModule instance,
            final DiningMealPeriodsDelegateAdapter diningMealPeriodsDelegateAdapter) {
        // A null from the module method makes checkNotNull throw a NullPointerException with this
        // message instead of returning null to the caller.
        return Preconditions.checkNotNull(instance.provideMealPeriodsAdapter(diningMealPeriodsDelegateAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
