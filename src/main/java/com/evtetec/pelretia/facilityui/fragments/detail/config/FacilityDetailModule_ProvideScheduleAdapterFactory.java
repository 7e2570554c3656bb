/*
 * Creates the schedule DelegateAdapter by handing a FacilityScheduleDelegateAdapter to
 * FacilityDetailModule.provideScheduleAdapter. get() passes the stored module and provider to
 * provideInstance, which resolves the schedule adapter. It then calls proxyProvideScheduleAdapter
 * to run the module method and refuse a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityScheduleDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DelegateAdapter} for {@link FacilityScheduleDelegateAdapter}.
 */
public final class FacilityDetailModule_ProvideScheduleAdapterFactory implements Factory<DelegateAdapter> {
    private final FacilityDetailModule module;
    /**
     * Resolved each time get() runs, never in the constructor.
     */
    private final Provider<FacilityScheduleDelegateAdapter> scheduleDelegateAdapterProvider;

    public FacilityDetailModule_ProvideScheduleAdapterFactory(final FacilityDetailModule module,
            final Provider<FacilityScheduleDelegateAdapter> scheduleDelegateAdapterProvider) {
        this.module = module;
        this.scheduleDelegateAdapterProvider = scheduleDelegateAdapterProvider;
    }

    @Override
    public DelegateAdapter get() {
        return provideInstance(module, scheduleDelegateAdapterProvider);
    }

    public static DelegateAdapter provideInstance(final FacilityDetailModule module,
            final Provider<FacilityScheduleDelegateAdapter> scheduleDelegateAdapterProvider) {
        return proxyProvideScheduleAdapter(module, scheduleDelegateAdapterProvider.get());
    }

    /**
     * Static builder for the factory; it stores its arguments and leaves all work to get().
     */
    public static FacilityDetailModule_ProvideScheduleAdapterFactory create(final FacilityDetailModule module,
            Provider<FacilityScheduleDelegateAdapter> scheduleDelegateAdapterProvider) {
        return new FacilityDetailModule_ProvideScheduleAdapterFactory(module, scheduleDelegateAdapterProvider);
    }

    /**
     * The parameter named negativeAdapter receives the FacilityScheduleDelegateAdapter resolved in
     * provideInstance and passes it unchanged to the module.
     */
    public static DelegateAdapter proxyProvideScheduleAdapter(final FacilityDetailModule instance,
            final FacilityScheduleDelegateAdapter negativeAdapter) {
        // On a null result checkNotNull throws a NullPointerException with this message; otherwise
        // the module's adapter is returned.
        return Preconditions.checkNotNull(instance.provideScheduleAdapter(negativeAdapter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
