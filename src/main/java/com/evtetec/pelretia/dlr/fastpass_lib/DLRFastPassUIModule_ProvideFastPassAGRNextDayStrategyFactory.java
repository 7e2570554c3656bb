/*
 * Supplies a DLRFastPassNonStdStrategy to dependency injection by taking a
 * DLRFastPassAGRNextDayStrategy from its provider and passing it to the module's matching provide
 * method. The module and provider are fixed at construction, and each get() call repeats the
 * lookup. Whether callers share one instance therefore depends on that provider's scope.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassAGRNextDayStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassAGRNextDayStrategy}
 */
public final class DLRFastPassUIModule_ProvideFastPassAGRNextDayStrategyFactory implements
        Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassAGRNextDayStrategyFactory(DLRFastPassUIModule module, 
    		Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, inside get().
        assert module != null;
        this.module = module;
        assert fastPassAGRNextDayStrategyProvider != null;
        this.fastPassAGRNextDayStrategyProvider = fastPassAGRNextDayStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // If the module method returns null, checkNotNull throws a NullPointerException with this
        // message instead of letting null reach the caller.
        return Preconditions.checkNotNull(
        		module.provideFastPassAGRNextDayStrategy(fastPassAGRNextDayStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DLRFastPassNonStdStrategy> create(DLRFastPassUIModule module, 
    		Provider<DLRFastPassAGRNextDayStrategy> fastPassAGRNextDayStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassAGRNextDayStrategyFactory(module, fastPassAGRNextDayStrategyProvider);
    }
}
