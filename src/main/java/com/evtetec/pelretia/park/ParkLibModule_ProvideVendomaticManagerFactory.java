/*
 * Supplies a RemoteConfigManager by passing a ProxyFactory and a RemoteConfigManagerImpl, both
 * taken from stored providers, to ParkLibModule's provideVendomaticManager.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.manager.RemoteConfigManager;
import com.evtetec.pelretia.park.manager.RemoteConfigManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideVendomaticManagerFactory implements Factory<RemoteConfigManager> {
	private final ParkLibModule module;

	private final Provider<ProxyFactory> proxyFactoryProvider;

	private final Provider<RemoteConfigManagerImpl> vendomaticManagerProvider;

	public ParkLibModule_ProvideVendomaticManagerFactory(ParkLibModule module,
							Provider<ProxyFactory> proxyFactoryProvider,
							Provider<RemoteConfigManagerImpl> vendomaticManagerProvider) {
		// These asserts only run when assertions are enabled; otherwise null providers are kept
		// and fail on the first get.
		assert module != null;
		this.module = module;
		assert proxyFactoryProvider != null;
		this.proxyFactoryProvider = proxyFactoryProvider;
		assert vendomaticManagerProvider != null;
		this.vendomaticManagerProvider = vendomaticManagerProvider;
	}

	@Override
	public RemoteConfigManager get() {
		// Every get reads both providers before calling the module. A null return from the module
		// becomes a NullPointerException with this message.
		return Preconditions.checkNotNull(module.provideVendomaticManager(proxyFactoryProvider.get(),
								vendomaticManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<RemoteConfigManager> create(ParkLibModule module,
							Provider<ProxyFactory> proxyFactoryProvider,
							Provider<RemoteConfigManagerImpl> vendomaticManagerProvider) {
		return new ParkLibModule_ProvideVendomaticManagerFactory(module, proxyFactoryProvider, vendomaticManagerProvider);
	}
}
