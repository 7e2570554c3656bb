package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.analytics.ABTestingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ABTestingHelper via FacilityUIModule.provideABTestingHelper, which needs no
 * dependencies.
 */
public final class FacilityUIModule_ProvideABTestingHelperFactory implements Factory<ABTestingHelper> {
    private final FacilityUIModule module;

    public FacilityUIModule_ProvideABTestingHelperFactory(FacilityUIModule module) {
        this.module = module;
    }

    @Override
    public ABTestingHelper get() {
        return provideInstance(module);
    }

    public static ABTestingHelper provideInstance(FacilityUIModule module) {
        return proxyProvideABTestingHelper(module);
    }

    public static FacilityUIModule_ProvideABTestingHelperFactory create(FacilityUIModule module) {
        return new FacilityUIModule_ProvideABTestingHelperFactory(module);
    }

    public static ABTestingHelper proxyProvideABTestingHelper(FacilityUIModule instance) {
        return Preconditions.checkNotNull(instance.provideABTestingHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
