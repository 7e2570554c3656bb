/*
 * Turns a DLRFastPassAGRSameDayStrategy from its provider into the DLRFastPassNonStdStrategy that
 * injection asks for, through the module's provideFastPassAGRSameDayStrategy. The constructor or
 * create fixes the module and provider, and each get() call repeats the lookup. A create method
 * wraps the constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassAGRSameDayStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 *
 * A Factory for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassAGRSameDayStrategy}
 *
 */
public final class DLRFastPassUIModule_ProvideFastPassAGRSameDayStrategyFactory implements
        Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassAGRSameDayStrategyFactory(DLRFastPassUIModule module, 
    		Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider) {
        // Effective only with Java assertions enabled; otherwise a null here surfaces as an
        // exception the first time get() runs.
        assert module != null;
        this.module = module;
        assert fastPassAGRSameDayStrategyProvider != null;
        this.fastPassAGRSameDayStrategyProvider = fastPassAGRSameDayStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // Fetches a fresh lookup from the provider on each call and refuses a null from the module
        // by throwing a NullPointerException with the given message.
        return Preconditions.checkNotNull(
        		module.provideFastPassAGRSameDayStrategy(fastPassAGRSameDayStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DLRFastPassNonStdStrategy> create(DLRFastPassUIModule module, 
    		Provider<DLRFastPassAGRSameDayStrategy> fastPassAGRSameDayStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassAGRSameDayStrategyFactory(module, fastPassAGRSameDayStrategyProvider);
    }
}
