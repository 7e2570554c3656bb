/*
 * Provides the DLRFastPassNonStdStrategy for the DAS-with-showtime case by passing a
 * DLRFastPassDASWithShowtimeStrategy from its provider to the module's
 * provideFastPassDASWithShowtimeStrategy. Both collaborators are stored once at construction.
 * Every get() call repeats the provider lookup and the module call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassDASWithShowtimeStrategy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of {@link DLRFastPassNonStdStrategy} from a
 * {@link DLRFastPassDASWithShowtimeStrategy}
 * 
 */
public final class DLRFastPassUIModule_ProvideFastPassDASWithShowtimeStrategyFactory implements
        Factory<DLRFastPassNonStdStrategy> {
    private final DLRFastPassUIModule module;
    private final Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider;

    public DLRFastPassUIModule_ProvideFastPassDASWithShowtimeStrategyFactory(DLRFastPassUIModule module, 
    		Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider) {
        // These guards fire only with Java assertions enabled; otherwise nulls are stored and
        // cause a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert fastPassDASWithShowtimeStrategyProvider != null;
        this.fastPassDASWithShowtimeStrategyProvider = fastPassDASWithShowtimeStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        // The strategy comes from the provider on each call; if the module gives back null,
        // checkNotNull throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
        		module.provideFastPassDASWithShowtimeStrategy(fastPassDASWithShowtimeStrategyProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, but the result is exposed only through the Factory
     * interface.
     */
    public static Factory<DLRFastPassNonStdStrategy> create(DLRFastPassUIModule module, 
    		Provider<DLRFastPassDASWithShowtimeStrategy> fastPassDASWithShowtimeStrategyProvider) {
        return new DLRFastPassUIModule_ProvideFastPassDASWithShowtimeStrategyFactory(module, fastPassDASWithShowtimeStrategyProvider);
    }
}
