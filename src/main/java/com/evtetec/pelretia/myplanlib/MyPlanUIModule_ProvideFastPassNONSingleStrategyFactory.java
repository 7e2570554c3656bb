/*
 * Supplies DLRFastPassNonStdStrategy instances to Dagger by passing a
 * DLRFastPassNONSingleStrategy, taken from the held provider, to
 * MyPlanUIModule.provideFastPassNONSingleStrategy. get() delegates to provideInstance, which
 * resolves the dependency on each call and hands it to the static proxy. The proxy is where the
 * module method runs and where its result is null-checked. create is the static entry point that
 * builds a factory from a module and a provider.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNONSingleStrategy;
import com.evtetec.pelretia.myplanlib.models.dashboard.DLRFastPassNonStdStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPlanUIModule_ProvideFastPassNONSingleStrategyFactory implements
    Factory<DLRFastPassNonStdStrategy> {
    private final MyPlanUIModule module;
    private final Provider<DLRFastPassNONSingleStrategy> fastPassNONSingleStrategyProvider;

    public MyPlanUIModule_ProvideFastPassNONSingleStrategyFactory(
        final MyPlanUIModule module,
        final Provider<DLRFastPassNONSingleStrategy> fastPassNONSingleStrategyProvider) {
        this.module = module;
        this.fastPassNONSingleStrategyProvider = fastPassNONSingleStrategyProvider;
    }

    @Override
    public DLRFastPassNonStdStrategy get() {
        return provideInstance(module, fastPassNONSingleStrategyProvider);
    }

    public static DLRFastPassNonStdStrategy provideInstance(
        final MyPlanUIModule module,
        final Provider<DLRFastPassNONSingleStrategy> fastPassNONSingleStrategyProvider) {
        // The provider is queried on every call; whether that yields a new object depends on the
        // provider's own binding.
        return proxyProvideFastPassNONSingleStrategy(module, fastPassNONSingleStrategyProvider.get());
    }

    /**
     * Only stores the module and provider; no lookup or module call happens until get() runs.
     */
    public static MyPlanUIModule_ProvideFastPassNONSingleStrategyFactory create(
        final MyPlanUIModule module,
        final Provider<DLRFastPassNONSingleStrategy> fastPassNONSingleStrategyProvider) {
        return new MyPlanUIModule_ProvideFastPassNONSingleStrategyFactory(module, fastPassNONSingleStrategyProvider);
    }

    public static DLRFastPassNonStdStrategy proxyProvideFastPassNONSingleStrategy(
        final MyPlanUIModule instance,
        final DLRFastPassNONSingleStrategy fastPassNONSingleStrategy) {
        // A null from the module method raises a NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(instance.provideFastPassNONSingleStrategy(fastPassNONSingleStrategy),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
