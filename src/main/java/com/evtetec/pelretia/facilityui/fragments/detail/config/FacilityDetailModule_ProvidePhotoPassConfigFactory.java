/*
 * Yields the DetailScreenConfig that FacilityDetailModule.providePhotoPassConfig produces from a
 * PhotoPassDetailConfig. Calling get() resolves the PhotoPassDetailConfig through the stored
 * provider and routes it through proxyProvidePhotoPassConfig. That method invokes the module and
 * refuses a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * PhotoPass config provider from {@link PhotoPassDetailConfig}.
 */
public final class FacilityDetailModule_ProvidePhotoPassConfigFactory implements Factory<DetailScreenConfig> {
    private final FacilityDetailModule module;
    /**
     * Not read at construction; the config is fetched only when get() or provideInstance runs.
     */
    private final Provider<PhotoPassDetailConfig> photoPassDetailConfigProvider;

    public FacilityDetailModule_ProvidePhotoPassConfigFactory(final FacilityDetailModule module,
            final Provider<PhotoPassDetailConfig> photoPassDetailConfigProvider) {
        this.module = module;
        this.photoPassDetailConfigProvider = photoPassDetailConfigProvider;
    }

    @Override
    public DetailScreenConfig get() {
        return provideInstance(module, photoPassDetailConfigProvider);
    }

    public static DetailScreenConfig provideInstance(final FacilityDetailModule module,
            final Provider<PhotoPassDetailConfig> photoPassDetailConfigProvider) {
        return proxyProvidePhotoPassConfig(module, photoPassDetailConfigProvider.get());
    }

    /**
     * Creates the factory without using either argument, so neither is touched until get().
     */
    public static FacilityDetailModule_ProvidePhotoPassConfigFactory create(final FacilityDetailModule module,
            final Provider<PhotoPassDetailConfig> photoPassDetailConfigProvider) {
        return new FacilityDetailModule_ProvidePhotoPassConfigFactory(module, photoPassDetailConfigProvider);
    }

    public static DetailScreenConfig proxyProvidePhotoPassConfig(final FacilityDetailModule instance,
            final PhotoPassDetailConfig photoPassDetailConfig) {
        // The module's return value is checked here: null raises a NullPointerException with the
        // message below, and any other config is returned unchanged.
        return Preconditions.checkNotNull(instance.providePhotoPassConfig(photoPassDetailConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
