/*
 * Supplies injection with a DLRFastPassNonStdStrategy made by the module's
 * provideFastPassDefaultStrategy from a DLRFastPassDefaultStrategy given by the injected provider.
 * The module and provider are set once. Every get() call repeats both steps, with no caching in
 * this class.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassDefaultStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 *
 * A Factory for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassDefaultStrategy}
 *
 */
public final class DLRFastPassUIModule_ProvideFastPassDefaultStrategyFactory implements
        Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassDefaultStrategyFactory(DLRFastPassUIModule module, 
    		Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider) {
        // Only checked when Java assertions are enabled; with them off a null argument shows up
        // later as an exception from get().
        assert module != null;
        this.module = module;
        assert fastPassDefaultStrategyProvider != null;
        this.fastPassDefaultStrategyProvider = fastPassDefaultStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // A null from the module is turned into a NullPointerException with this message, so
        // callers of get() never receive null.
        return Preconditions.checkNotNull(
        		module.provideFastPassDefaultStrategy(fastPassDefaultStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<DLRFastPassNonStdStrategy> create(DLRFastPassUIModule module, 
    		Provider<DLRFastPassDefaultStrategy> fastPassDefaultStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassDefaultStrategyFactory(module,
        		fastPassDefaultStrategyProvider);
    }
}
