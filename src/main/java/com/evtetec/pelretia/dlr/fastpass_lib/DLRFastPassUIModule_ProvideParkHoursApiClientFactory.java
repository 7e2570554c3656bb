/*
 * Builds a FastPassParkHoursApiClient for Dagger from the module's provideParkHoursApiClient
 * method, fed with a ProxyFactory and a DLRFastPassParkHoursApiClientImpl. The instance method
 * get() and the static provideInstance follow one path: resolve the two providers, then call
 * proxyProvideParkHoursApiClient, which calls the module and rejects a null return. create and the
 * constructor only capture references, so no dependency is touched before the first get(). No
 * value is cached between calls.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassParkHoursApiClientImpl;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideParkHoursApiClientFactory implements Factory<FastPassParkHoursApiClient> {

    /**
     * Holds the module whose provideParkHoursApiClient method decides which client is returned.
     */
    private final DLRFastPassUIModule module;
    /**
     * Kept as providers rather than resolved values, so each get() resolves them afresh.
     */
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<DLRFastPassParkHoursApiClientImpl> parkHoursApiClientProvider;

    /**
     * Construction has no side effects beyond storing the three references; none of them is
     * checked for null here.
     */
    public DLRFastPassUIModule_ProvideParkHoursApiClientFactory(DLRFastPassUIModule module,
            Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassParkHoursApiClientImpl>
            parkHoursApiClientProvider) {
        this.module = module;
        this.proxyFactoryProvider = proxyFactoryProvider;
        this.parkHoursApiClientProvider = parkHoursApiClientProvider;
    }

    @Override public FastPassParkHoursApiClient get() {
        return provideInstance(module, proxyFactoryProvider,
              parkHoursApiClientProvider);
    }

    public static FastPassParkHoursApiClient provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory>
            proxyFactoryProvider, Provider<DLRFastPassParkHoursApiClientImpl> parkHoursApiClientProvider) {
        // Resolution order is fixed: the proxy factory provider's get() runs before the
        // implementation provider's get().
        return proxyProvideParkHoursApiClient(module, proxyFactoryProvider.get(),
                parkHoursApiClientProvider.get());
    }

    public static DLRFastPassUIModule_ProvideParkHoursApiClientFactory create(DLRFastPassUIModule
                                                                                      module, Provider<ProxyFactory>
                                                                                      proxyFactoryProvider, Provider<DLRFastPassParkHoursApiClientImpl>
                                                                                      parkHoursApiClientProvider) {
        return new DLRFastPassUIModule_ProvideParkHoursApiClientFactory(module, proxyFactoryProvider,
                                                                        parkHoursApiClientProvider);
    }

    public static FastPassParkHoursApiClient proxyProvideParkHoursApiClient(DLRFastPassUIModule instance,
                                                                            ProxyFactory proxyFactory,
                                                                            DLRFastPassParkHoursApiClientImpl parkHoursApiClient) {
        // Passing null back from the module ends the injection with a NullPointerException
        // carrying this message; the client is never handed on as null.
        return Preconditions.checkNotNull(instance.provideParkHoursApiClient(proxyFactory, parkHoursApiClient),
                "Cannot "
                        + "return null from a non-@Nullable @Provides method");
    }
}
