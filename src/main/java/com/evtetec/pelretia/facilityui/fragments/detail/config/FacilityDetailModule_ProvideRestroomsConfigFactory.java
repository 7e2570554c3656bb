/*
 * Supplies the restrooms DetailScreenConfig by feeding a GuestServiceDetailConfig to
 * FacilityDetailModule.provideRestroomsConfig. get() delegates to provideInstance, which fetches
 * the GuestServiceDetailConfig from its provider. proxyProvideRestroomsConfig then calls the
 * module and rejects null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider Factory for {@link DetailScreenConfig} for {@link GuestServiceDetailConfig}.
 */
public final class FacilityDetailModule_ProvideRestroomsConfigFactory implements Factory<DetailScreenConfig> {
    private final FacilityDetailModule module;
    /**
     * Holds a provider of GuestServiceDetailConfig rather than a restroom-specific type; the
     * module method is what turns it into the restrooms config.
     */
    private final Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider;

    public FacilityDetailModule_ProvideRestroomsConfigFactory(final FacilityDetailModule module,
            final Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
        this.module = module;
        this.guestServiceDetailConfigProvider = guestServiceDetailConfigProvider;
    }

    @Override
    public DetailScreenConfig get() {
        return provideInstance(module, guestServiceDetailConfigProvider);
    }

    /**
     * Queries the provider on every call; this factory caches nothing.
     */
    public static DetailScreenConfig provideInstance(final FacilityDetailModule module,
            final Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
        return proxyProvideRestroomsConfig(module, guestServiceDetailConfigProvider.get());
    }

    public static FacilityDetailModule_ProvideRestroomsConfigFactory create(final FacilityDetailModule module,
            final Provider<GuestServiceDetailConfig> guestServiceDetailConfigProvider) {
        return new FacilityDetailModule_ProvideRestroomsConfigFactory(module, guestServiceDetailConfigProvider);
    }

    public static DetailScreenConfig proxyProvideRestroomsConfig(final FacilityDetailModule instance,
            final GuestServiceDetailConfig guestServiceDetailConfig) {
        // A null from provideRestroomsConfig throws a NullPointerException with this message, so
        // callers of get() never receive null.
        return Preconditions.checkNotNull(instance.provideRestroomsConfig(guestServiceDetailConfig),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
