/*
 * Provides the DetailScreenConfig that FacilityDetailModule.provideRecreationConfig makes from a
 * RecreationDetailConfig. get() forwards the stored module and provider to provideInstance, which
 * obtains the RecreationDetailConfig. It hands that config to proxyProvideRecreationConfig for the
 * module call and its null check.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Recreation config provider from {@link RecreationDetailConfig}.
 */
public final class FacilityDetailModule_ProvideRecreationConfigFactory implements Factory<DetailScreenConfig> {
    private final FacilityDetailModule module;
    /**
     * Resolved on demand: the constructor only stores it, and only provideInstance calls its
     * get().
     */
    private final Provider<RecreationDetailConfig> recreationDetailConfigProvider;

    public FacilityDetailModule_ProvideRecreationConfigFactory(final FacilityDetailModule module,
            final Provider<RecreationDetailConfig> recreationDetailConfigProvider) {
        this.module = module;
        this.recreationDetailConfigProvider = recreationDetailConfigProvider;
    }

    @Override
    public DetailScreenConfig get() {
        return provideInstance(module, recreationDetailConfigProvider);
    }

    /**
     * Resolves the provider exactly once per call, so two get() calls ask it twice.
     */
    public static DetailScreenConfig provideInstance(final FacilityDetailModule module,
            Provider<RecreationDetailConfig> recreationDetailConfigProvider) {
        return proxyProvideRecreationConfig(module, recreationDetailConfigProvider.get());
    }

    public static FacilityDetailModule_ProvideRecreationConfigFactory create(final FacilityDetailModule module,
            Provider<RecreationDetailConfig> recreationDetailConfigProvider) {
        return new FacilityDetailModule_ProvideRecreationConfigFactory(module, recreationDetailConfigProvider);
    }

    public static DetailScreenConfig proxyProvideRecreationConfig(final FacilityDetailModule instance,
            final RecreationDetailConfig recreationDetailConfig) {
        // If provideRecreationConfig yields null, checkNotNull throws a NullPointerException with
        // this text; any other value is returned as is.
        return Preconditions.checkNotNull(instance.provideRecreationConfig(recreationDetailConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
