/*
 * Provides the spas DetailScreenConfig that FacilityDetailModule.provideSpasConfig builds from a
 * SpaDetailConfig. get() sends the stored module and provider through provideInstance, which
 * resolves one SpaDetailConfig. That config goes to proxyProvideSpasConfig, which calls the module
 * and rejects null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DetailScreenConfig} for {@link SpaDetailConfig}.
 */
public final class FacilityDetailModule_ProvideSpasConfigFactory implements Factory<DetailScreenConfig> {
    private final FacilityDetailModule module;
    /**
     * Not resolved at construction; each get() call asks it for a SpaDetailConfig.
     */
    private final Provider<SpaDetailConfig> spaDetailConfigProvider;

    public FacilityDetailModule_ProvideSpasConfigFactory(final FacilityDetailModule module,
            final Provider<SpaDetailConfig> spaDetailConfigProvider) {
        this.module = module;
        this.spaDetailConfigProvider = spaDetailConfigProvider;
    }

    @Override
    public DetailScreenConfig get() {
        return provideInstance(module, spaDetailConfigProvider);
    }

    public static DetailScreenConfig provideInstance(final FacilityDetailModule module,
            final Provider<SpaDetailConfig> spaDetailConfigProvider) {
        return proxyProvideSpasConfig(module, spaDetailConfigProvider.get());
    }

    /**
     * Stores both arguments in a new factory, and nothing is resolved until get().
     */
    public static FacilityDetailModule_ProvideSpasConfigFactory create(final FacilityDetailModule module,
            final Provider<SpaDetailConfig> spaDetailConfigProvider) {
        return new FacilityDetailModule_ProvideSpasConfigFactory(module, spaDetailConfigProvider);
    }

    public static DetailScreenConfig proxyProvideSpasConfig(final FacilityDetailModule instance,
            final SpaDetailConfig spaDetailConfig) {
        // checkNotNull throws a NullPointerException with this message if provideSpasConfig yields
        // null, and otherwise returns its config.
        return Preconditions.checkNotNull(instance.provideSpasConfig(spaDetailConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
