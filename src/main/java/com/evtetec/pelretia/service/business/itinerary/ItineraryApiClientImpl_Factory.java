/*
 * Dagger factory that builds ItineraryApiClientImpl on demand from three providers. get delegates
 * to the static provideInstance, which asks each provider for its value only at call time. create
 * is a static alternative to the constructor and takes the same providers.
 */
package com.evtetec.pelretia.service.business.itinerary;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryApiClientImpl_Factory
	implements Factory<ItineraryApiClientImpl> {
	/**
	 * Providers are held instead of their values, so each lookup waits until get runs.
	 */
	private final Provider<OAuthApiClient> clientProvider;
	private final Provider<BookingEnvironment> environmentProvider;
	private final Provider<Time> timeProvider;

	public ItineraryApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
			Provider<BookingEnvironment> environmentProvider,
			Provider<Time> timeProvider) {
		this.clientProvider = clientProvider;
		this.environmentProvider = environmentProvider;
		this.timeProvider = timeProvider;
	}

	/**
	 * Each call builds a new instance; nothing is cached here.
	 */
	@Override
	public ItineraryApiClientImpl get() {
		return provideInstance(clientProvider, environmentProvider, timeProvider);
	}

	/**
	 * Providers are read in constructor-parameter order: client, environment, then time.
	 */
	public static ItineraryApiClientImpl provideInstance(
			Provider<OAuthApiClient> clientProvider,
			Provider<BookingEnvironment> environmentProvider,
			Provider<Time> timeProvider) {
		return new ItineraryApiClientImpl(clientProvider.get(),
				environmentProvider.get(),
				timeProvider.get());
	}

	public static ItineraryApiClientImpl_Factory create(
			Provider<OAuthApiClient> clientProvider,
			Provider<BookingEnvironment> environmentProvider,
			Provider<Time> timeProvider) {
		return new ItineraryApiClientImpl_Factory(clientProvider,
				environmentProvider,
				timeProvider);
	}
}
