/*
 * Supplies a ParkCalendarApiClient to the injection graph by letting FacilityUIModule build one
 * from a ProxyFactory and a ParkCalendarApiClientImpl. get() hands the stored module and both
 * providers to provideInstance. provideInstance resolves the providers and passes the resulting
 * objects to proxyProvideParkCalendarApiClient, where the module method runs and its result is
 * checked for null. The only state is the three references fixed at construction.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facility.business.ParkCalendarApiClient;
import com.evtetec.pelretia.facility.business.ParkCalendarApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideParkCalendarApiClientFactory implements Factory<ParkCalendarApiClient> {
    private final FacilityUIModule module;

    private final Provider<ProxyFactory> proxyFactoryProvider;

    private final Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider;

    /**
     * References are stored as given with no checks, so a null module or provider only shows up as
     * a NullPointerException on the first get().
     */
    public FacilityUIModule_ProvideParkCalendarApiClientFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider) {
        this.module = module;
        this.proxyFactoryProvider = proxyFactoryProvider;
        this.parkCalendarApiClientProvider = parkCalendarApiClientProvider;
    }

    @Override 
    public ParkCalendarApiClient get() {
        return provideInstance(module, proxyFactoryProvider, parkCalendarApiClientProvider);
    }

    /**
     * Java evaluates arguments left to right, so the ProxyFactory is obtained before the
     * implementation object; an exception from either provider stops the call before the module
     * method runs.
     */
    public static ParkCalendarApiClient provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider) {
        return proxyProvideParkCalendarApiClient(module, proxyFactoryProvider.get(), parkCalendarApiClientProvider.get());
    }

    public static FacilityUIModule_ProvideParkCalendarApiClientFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ParkCalendarApiClientImpl> parkCalendarApiClientProvider) {
        return new FacilityUIModule_ProvideParkCalendarApiClientFactory(module, proxyFactoryProvider, parkCalendarApiClientProvider);
    }

    /**
     * If the module method returns null, checkNotNull throws a NullPointerException with the
     * message below, so a caller of this method never receives null.
     */
    public static ParkCalendarApiClient proxyProvideParkCalendarApiClient(FacilityUIModule instance, ProxyFactory proxyFactory, ParkCalendarApiClientImpl parkCalendarApiClient) {
        return Preconditions.checkNotNull(instance.provideParkCalendarApiClient(proxyFactory, parkCalendarApiClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
