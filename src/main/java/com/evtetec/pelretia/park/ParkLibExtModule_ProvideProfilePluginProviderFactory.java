/*
 * Adapts ParkLibExtModule.provideProfilePluginProvider to Dagger's Factory interface. The static
 * create method and the constructor give the same result, and each get() asks the module for a
 * provider again.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibExtModule_ProvideProfilePluginProviderFactory implements Factory<ProfilePluginProvider> {

    private final ParkLibExtModule module;

    public ParkLibExtModule_ProvideProfilePluginProviderFactory(ParkLibExtModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ProfilePluginProvider get() {
        // A null from the module makes checkNotNull throw rather than return null.
        return Preconditions.checkNotNull(module.provideProfilePluginProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfilePluginProvider> create(ParkLibExtModule module) {
        return new ParkLibExtModule_ProvideProfilePluginProviderFactory(module);
    }
}
