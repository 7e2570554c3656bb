package com.evtetec.pelretia.ticketsandpasses.service.api;

import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class TicketsAndPassesApiClientImpl implements TicketsAndPassesApiClient {

	private final OAuthApiClient oAuthApiClient;

	private final BulkHttpApiClient bulkHttpApiClient;

	private final TicketsAndPassesEnvironment environment;


	@Inject
	public TicketsAndPassesApiClientImpl(OAuthApiClient oAuthApiClient, BulkHttpApiClient bulkHttpApiClient, TicketsAndPassesEnvironment environment) {
		// A null OAuth client or environment throws NullPointerException here, when the graph
		// builds this object, rather than on a later request.
		Preconditions.checkNotNull(oAuthApiClient);
		Preconditions.checkNotNull(environment);
		this.oAuthApiClient = oAuthApiClient;
		this.bulkHttpApiClient = bulkHttpApiClient;
		this.environment = environment;
	}

}
