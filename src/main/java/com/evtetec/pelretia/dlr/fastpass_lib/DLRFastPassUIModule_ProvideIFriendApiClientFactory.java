/*
 * Supplies a FastPassFriendApiClient to Dagger by taking a ProxyFactory and a
 * DLRFastPassFriendApiClientImpl from their providers and passing both to the module's
 * provideIFriendApiClient method. get() hands off to the static provideInstance, which resolves
 * both providers at call time and forwards the results to proxyProvideIFriendApiClient. That last
 * step rejects a null result. The factory stores no result, so every get() reaches the providers
 * and the module again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassFriendApiClientImpl;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideIFriendApiClientFactory implements Factory<FastPassFriendApiClient> {

    /**
     * The module instance owns the actual construction logic; this class only wires its arguments.
     */
    private final DLRFastPassUIModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<DLRFastPassFriendApiClientImpl> friendApiClientProvider;

    public DLRFastPassUIModule_ProvideIFriendApiClientFactory(DLRFastPassUIModule module, Provider<ProxyFactory>
            proxyFactoryProvider, Provider<DLRFastPassFriendApiClientImpl> friendApiClientProvider) {
        this.module = module;
        this.proxyFactoryProvider = proxyFactoryProvider;
        this.friendApiClientProvider = friendApiClientProvider;
    }

    @Override
    public FastPassFriendApiClient get() {
        return provideInstance(module, proxyFactoryProvider, friendApiClientProvider);
    }

    public static FastPassFriendApiClient provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory>
            proxyFactoryProvider, Provider<DLRFastPassFriendApiClientImpl> friendApiClientProvider) {
        // Both providers are resolved here, proxy factory first and client implementation second,
        // matching the module method's parameter order.
        return proxyProvideIFriendApiClient(module, proxyFactoryProvider.get(), friendApiClientProvider.get());
    }

    public static DLRFastPassUIModule_ProvideIFriendApiClientFactory create(DLRFastPassUIModule
                                                                                    module, Provider<ProxyFactory>
                                                                                    proxyFactoryProvider, Provider<DLRFastPassFriendApiClientImpl> friendApiClientProvider) {
        // Only the three references are stored here; nothing is resolved until get() is called.
        return new DLRFastPassUIModule_ProvideIFriendApiClientFactory(module, proxyFactoryProvider,
                                                                      friendApiClientProvider);
    }

    public static FastPassFriendApiClient proxyProvideIFriendApiClient(DLRFastPassUIModule instance, ProxyFactory
            proxyFactory, DLRFastPassFriendApiClientImpl friendApiClient) {
        // A null from the module method throws a NullPointerException with this message instead of
        // being injected. Callers that already hold both dependencies can use this static form and
        // skip the providers.
        return Preconditions.checkNotNull(instance.provideIFriendApiClient(proxyFactory, friendApiClient), "Cannot "
                + "return null from a non-@Nullable @Provides method");
    }
}
