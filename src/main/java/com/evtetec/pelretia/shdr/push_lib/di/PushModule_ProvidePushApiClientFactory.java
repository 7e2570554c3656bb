/*
 * Supplies a PushApiClient by reading an OAuthApiClient and a PushEnvironment from their providers
 * and passing them to PushModule.providePushApiClient. The constructor or create stores the module
 * and both providers. Each get call resolves the providers again and calls the module method
 * again, so this class keeps no instance of its own. A null result from the module is rejected
 * with an exception.
 */
package com.evtetec.pelretia.shdr.push_lib.di;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_ProvidePushApiClientFactory implements Factory<PushApiClient> {
	private final PushModule module;
	private final Provider<OAuthApiClient> oAuthApiClientProvider;
	private final Provider<PushEnvironment> environmentProvider;

	public PushModule_ProvidePushApiClientFactory(PushModule module, Provider<OAuthApiClient>
			oAuthApiClientProvider, Provider<PushEnvironment> environmentProvider) {
		this.module = module;
		this.oAuthApiClientProvider = oAuthApiClientProvider;
		this.environmentProvider = environmentProvider;
	}

	@Override
	public PushApiClient get() {
		return provideInstance(module, oAuthApiClientProvider, environmentProvider);
	}

	/**
	 * Reads the OAuth client first, then the environment; whether each Provider.get returns a
	 * shared object depends on how it is bound.
	 */
	public static PushApiClient provideInstance(PushModule module, Provider<OAuthApiClient> oAuthApiClientProvider,
	                                            Provider<PushEnvironment> environmentProvider) {
		return proxyProvidePushApiClient(module, oAuthApiClientProvider.get(), environmentProvider.get());
	}

	public static PushModule_ProvidePushApiClientFactory create(PushModule module,
	                                                            Provider<OAuthApiClient> oAuthApiClientProvider,
	                                                            Provider<PushEnvironment> environmentProvider) {
		return new PushModule_ProvidePushApiClientFactory(module, oAuthApiClientProvider, environmentProvider);
	}

	/**
	 * Preconditions.checkNotNull throws a NullPointerException with this message if the module
	 * returns null.
	 */
	public static PushApiClient proxyProvidePushApiClient(PushModule instance, OAuthApiClient oAuthApiClient,
	                                                      PushEnvironment pushEnvironment) {
		return Preconditions.checkNotNull(instance.providePushApiClient(oAuthApiClient, pushEnvironment),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
