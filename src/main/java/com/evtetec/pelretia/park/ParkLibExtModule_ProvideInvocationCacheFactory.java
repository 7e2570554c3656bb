/*
 * Adapts ParkLibExtModule.provideInvocationCache to Dagger's Factory interface, and each get()
 * calls the module method again and returns its result.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.InvocationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibExtModule_ProvideInvocationCacheFactory implements Factory<InvocationCache> {

    private final ParkLibExtModule module;

    public ParkLibExtModule_ProvideInvocationCacheFactory(ParkLibExtModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public InvocationCache get() {
        // Preconditions.checkNotNull throws with this message when the module returns null, so
        // get() never hands out null.
        return Preconditions.checkNotNull(module.provideInvocationCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InvocationCache> create(ParkLibExtModule module) {
        return new ParkLibExtModule_ProvideInvocationCacheFactory(module);
    }
}
