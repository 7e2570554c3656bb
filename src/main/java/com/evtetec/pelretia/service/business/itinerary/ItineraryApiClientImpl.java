/*
 * Itinerary client built by dependency injection from an OAuth HTTP client, a booking environment
 * and a clock, which it stores; it also implements the cache-control methods.
 */
package com.evtetec.pelretia.service.business.itinerary;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;

import javax.inject.Inject;

public class ItineraryApiClientImpl implements ItineraryApiClient{

	private Time time;
	private OAuthApiClient client;
	private BookingEnvironment environment;
	
	/**
	 * Injection entry point; ItineraryApiClientImpl_Factory calls it with values taken from its
	 * providers.
	 */
	@Inject
	public ItineraryApiClientImpl(OAuthApiClient client, BookingEnvironment environment, Time time) {
		this.client = client;
		this.environment = environment;
		this.time = time;
	}

	@Override
	public ItineraryApiClient noCache() {
		return null;
	}

	@Override
	public ItineraryApiClient preload() {
		return null;
	}
}
