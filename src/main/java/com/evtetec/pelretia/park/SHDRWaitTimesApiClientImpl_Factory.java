/*
 * Builds a new SHDRWaitTimesApiClientImpl on every get, passing in the HTTP client, environment
 * and locale it reads from the stored providers.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRWaitTimesApiClientImpl_Factory implements Factory<SHDRWaitTimesApiClientImpl> {
	private final Provider<OAuthApiClient> httpApiClientProvider;

	private final Provider<FacilityEnvironment> environmentProvider;

	private final Provider<DisneyLocale> localeProvider;

	public SHDRWaitTimesApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
							Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
		// These asserts only hold when assertions are enabled at run time.
		assert httpApiClientProvider != null;
		this.httpApiClientProvider = httpApiClientProvider;
		assert environmentProvider != null;
		this.environmentProvider = environmentProvider;
		assert localeProvider != null;
		this.localeProvider = localeProvider;
	}

	@Override
	public SHDRWaitTimesApiClientImpl get() {
		// The providers are read in constructor order. A null client or locale makes the
		// constructor throw, while a null environment is passed through.
		return new SHDRWaitTimesApiClientImpl(httpApiClientProvider.get(), environmentProvider.get(), localeProvider.get());
	}

	public static Factory<SHDRWaitTimesApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
							Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
		return new SHDRWaitTimesApiClientImpl_Factory(httpApiClientProvider, environmentProvider, localeProvider);
	}
}
