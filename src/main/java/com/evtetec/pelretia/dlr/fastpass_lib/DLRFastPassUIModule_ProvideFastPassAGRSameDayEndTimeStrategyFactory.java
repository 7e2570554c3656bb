/*
 * Produces the DLRFastPassNonStdStrategy bound for the AGR same-day end-time case. It pulls a
 * DLRFastPassAGRSameDayEndTimeStrategy from the provider given at construction and runs it through
 * the module's provideFastPassAGRSameDayEndTimeStrategy. The work is repeated on every get() call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassAGRSameDayEndTimeStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassAGRSameDayEndTimeStrategy}
 * 
 */
public final class DLRFastPassUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory implements
        Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory(
            DLRFastPassUIModule module, Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider) {
        // Null checks here depend on assertions being enabled at run time; without them a null
        // module or provider is only noticed when get() dereferences it.
        assert module != null;
        this.module = module;
        assert fastPassAGRSameDayEndTimeStrategyProvider != null;
        this.fastPassAGRSameDayEndTimeStrategyProvider = fastPassAGRSameDayEndTimeStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // The provider is asked first and its result goes straight to the module; a null result
        // from the module ends in a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideFastPassAGRSameDayEndTimeStrategy(fastPassAGRSameDayEndTimeStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does nothing beyond calling the constructor, with the result typed
     * as the Factory interface.
     */
    public static Factory<DLRFastPassNonStdStrategy> create(
            DLRFastPassUIModule module, Provider<DLRFastPassAGRSameDayEndTimeStrategy> fastPassAGRSameDayEndTimeStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassAGRSameDayEndTimeStrategyFactory(module,
                fastPassAGRSameDayEndTimeStrategyProvider);
    }
}
