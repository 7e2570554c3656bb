/*
 * Supplies a ParkNameProvider by taking a ParkNameProviderImpl from the injected provider and
 * handing it to ParkLibModule.providesParkNameProvider, so the interface is bound to that
 * implementation. Both dependencies are kept from construction and used again on every get().
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.monitor.ParkNameProvider;
import com.evtetec.pelretia.park.monitor.ParkNameProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesParkNameProviderFactory implements Factory<ParkNameProvider> {

    private final ParkLibModule module;

    private final Provider<ParkNameProviderImpl> parkNameProvider;

    public ParkLibModule_ProvidesParkNameProviderFactory(ParkLibModule module, Provider<ParkNameProviderImpl> parkNameProvider) {
        assert module != null;
        this.module = module;
        assert parkNameProvider != null;
        this.parkNameProvider = parkNameProvider;
    }

    @Override
    public ParkNameProvider get() {
        // The implementation is fetched first and passed in, and a null result from the module
        // makes checkNotNull throw.
        return Preconditions.checkNotNull(module.providesParkNameProvider(parkNameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ParkNameProvider> create(ParkLibModule module, Provider<ParkNameProviderImpl> parkNameProvider) {
        return new ParkLibModule_ProvidesParkNameProviderFactory(module, parkNameProvider);
    }
}
