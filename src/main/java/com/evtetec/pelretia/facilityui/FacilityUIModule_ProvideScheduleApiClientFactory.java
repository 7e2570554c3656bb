/*
 * Supplies a ScheduleApiClient to the injection graph by letting FacilityUIModule build one from a
 * ProxyFactory and a ScheduleApiStreamClientImpl. get() forwards the stored module and providers
 * to provideInstance, which resolves them in argument order and calls
 * proxyProvideScheduleApiClient. That method runs the module method and throws if it returns null.
 * Besides the references set in the constructor, the factory holds no state.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facility.business.ScheduleApiClient;
import com.evtetec.pelretia.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideScheduleApiClientFactory implements Factory<ScheduleApiClient> {
    private final FacilityUIModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider;

    /**
     * Nothing is validated here; a null argument is only noticed when get() dereferences it.
     */
    public FacilityUIModule_ProvideScheduleApiClientFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider) {
        this.module = module;
        this.proxyFactoryProvider = proxyFactoryProvider;
        this.scheduleApiStreamClientImplProvider = scheduleApiStreamClientImplProvider;
    }

    @Override 
    public ScheduleApiClient get() {
        // Each call asks both providers again, so any caching depends on how those providers are
        // scoped.
        return provideInstance(module, proxyFactoryProvider, scheduleApiStreamClientImplProvider);
    }

    public static ScheduleApiClient provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider) {
        // The ProxyFactory provider is asked first and the implementation provider second,
        // following Java's left-to-right argument evaluation.
        return proxyProvideScheduleApiClient(module, proxyFactoryProvider.get(), scheduleApiStreamClientImplProvider.get());
    }

    public static FacilityUIModule_ProvideScheduleApiClientFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider) {
        return new FacilityUIModule_ProvideScheduleApiClientFactory(module, proxyFactoryProvider, scheduleApiStreamClientImplProvider);
    }

    /**
     * Works on objects rather than providers, so a caller that already holds both can bypass
     * resolution; a null from the module is turned into a NullPointerException.
     */
    public static ScheduleApiClient proxyProvideScheduleApiClient(FacilityUIModule instance, ProxyFactory proxyFactory, ScheduleApiStreamClientImpl scheduleApiStreamClientImpl) {
        return Preconditions.checkNotNull(instance.provideScheduleApiClient(proxyFactory, scheduleApiStreamClientImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
