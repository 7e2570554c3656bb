/*
 * Hands out a DLRFastPassNonStdStrategy built by the module's provideFastPassDASStrategy from a
 * DLRFastPassDASStrategy supplied by the injected provider. Nothing is cached here. Each get()
 * call asks the provider again and calls the module again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassDASStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A Factory for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassDASStrategy}
 * 
 */
public final class DLRFastPassUIModule_ProvideFastPassDASStrategyFactory implements Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassDASStrategyFactory(DLRFastPassUIModule module, Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider) {
        // Assertions guard the arguments only when enabled; a null that slips through fails later,
        // when get() uses it.
        assert module != null;
        this.module = module;
        assert fastPassDASStrategyProvider != null;
        this.fastPassDASStrategyProvider = fastPassDASStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // The module's return value must be non-null; otherwise checkNotNull throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideFastPassDASStrategy(fastPassDASStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DLRFastPassNonStdStrategy> create(DLRFastPassUIModule module, Provider<DLRFastPassDASStrategy> fastPassDASStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassDASStrategyFactory(module, fastPassDASStrategyProvider);
    }
}
