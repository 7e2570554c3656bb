/*
 * Supplies a ParkHoursManager to the injection graph by letting FacilityUIModule build one from a
 * ProxyFactory and a ParkHoursManagerImpl. Control runs from get() through provideInstance, which
 * resolves both providers, to proxyProvideParkHoursManager, which calls the module and rejects a
 * null result. The module and providers are fixed at construction and never replaced.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.manager.ParkHoursManager;
import com.evtetec.pelretia.facilityui.manager.ParkHoursManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideParkHoursManagerFactory implements Factory<ParkHoursManager> {
    private final FacilityUIModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<ParkHoursManagerImpl> parkHoursManagerProvider;

    public FacilityUIModule_ProvideParkHoursManagerFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkHoursManagerImpl> parkHoursManagerProvider) {
        this.module = module;
        this.proxyFactoryProvider = proxyFactoryProvider;
        this.parkHoursManagerProvider = parkHoursManagerProvider;
    }

    @Override 
    public ParkHoursManager get() {
        // Every call asks both providers again; whether that yields fresh objects or shared ones
        // is up to those providers, not this class.
        return provideInstance(module, proxyFactoryProvider, parkHoursManagerProvider);
    }

    public static ParkHoursManager provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkHoursManagerImpl> parkHoursManagerProvider) {
        return proxyProvideParkHoursManager(module, proxyFactoryProvider.get(), parkHoursManagerProvider.get());
    }

    /**
     * Does the same as the constructor.
     */
    public static FacilityUIModule_ProvideParkHoursManagerFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkHoursManagerImpl> parkHoursManagerProvider) {
        return new FacilityUIModule_ProvideParkHoursManagerFactory(module, proxyFactoryProvider, parkHoursManagerProvider);
    }

    /**
     * The module method receives already-resolved objects, so this can be called directly when no
     * providers are at hand; a null return becomes a NullPointerException.
     */
    public static ParkHoursManager proxyProvideParkHoursManager(FacilityUIModule instance, ProxyFactory proxyFactory, ParkHoursManagerImpl parkHoursManager) {
        return Preconditions.checkNotNull(instance.provideParkHoursManager(proxyFactory, parkHoursManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
