package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Holds the HTTP client and environment; the constructor throws NullPointerException if either is
 * null.
 */
public class MenuApiClientImpl implements MenuApiClient {

    private final OAuthApiClient httpClient;
    private final FacilityEnvironment environment;

    @Inject
    public MenuApiClientImpl(final OAuthApiClient httpClient, final FacilityEnvironment environment) {
        Preconditions.checkNotNull(httpClient);
        Preconditions.checkNotNull(environment);

        this.httpClient = httpClient;
        this.environment = environment;
    }
}
