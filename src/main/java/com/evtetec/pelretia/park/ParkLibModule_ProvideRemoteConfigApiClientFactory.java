/*
 * Supplies a RemoteConfigApiClient by asking ParkLibModule to build one from a ProxyFactory and a
 * RemoteConfigApiClientImpl. Both come from providers stored at construction.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideRemoteConfigApiClientFactory implements Factory<RemoteConfigApiClient> {
	private final ParkLibModule module;

	private final Provider<ProxyFactory> proxyFactoryProvider;

	private final Provider<RemoteConfigApiClientImpl> apiClientProvider;

	public ParkLibModule_ProvideRemoteConfigApiClientFactory(ParkLibModule module,
							Provider<ProxyFactory> proxyFactoryProvider,
							Provider<RemoteConfigApiClientImpl> apiClientProvider) {
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert apiClientProvider != null;
		this.apiClientProvider = apiClientProvider;
	}

	@Override
	public RemoteConfigApiClient get() {
		// Each get reads both providers and then calls the module. If the module returns null,
		// checkNotNull throws a NullPointerException with this message instead of handing null to
		// the caller.
		return Preconditions.checkNotNull(module.provideRemoteConfigApiClient(proxyFactoryProvider.get(),
								apiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static entry point that returns a new factory, typed as the Factory interface.
	 */
	public static Factory<RemoteConfigApiClient> create(ParkLibModule module,
							Provider<ProxyFactory> proxyFactoryProvider,
							Provider<RemoteConfigApiClientImpl> apiClientProvider) {
		return new ParkLibModule_ProvideRemoteConfigApiClientFactory(module, proxyFactoryProvider, apiClientProvider);
	}
}
