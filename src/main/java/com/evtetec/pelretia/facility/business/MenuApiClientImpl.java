/*
 * Fetches the menus of one facility from the explorer menus endpoint with public authentication,
 * decoding the JSON response into Menus, optionally for a single service date.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.facility.model.Menus;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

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

    @Override
    public Menus retrieveMenus(String facilityId, String serviceDate) throws IOException {
        // A null facilityId fails with IllegalArgumentException before any request is built.
        Preconditions.checkArgument(facilityId != null, "facilityId must not be null");
        // The service takes the bare id, without the ";entityType=..." qualifiers.
        String path = String.format(Locale.US, "explorer-service/public/menus/%s", facilityId.split(";")[0]);
        HttpApiClient.RequestBuilder<Menus> request = httpClient
                .get(environment.getServiceBaseUrl(), Menus.class)
                .withPublicAuthentication()
                .appendEncodedPath(path)
                .acceptsJson();
        // A null serviceDate sends no date parameter at all.
        if (serviceDate != null) {
            request.withParam("date", serviceDate);
        }
        return request.execute().getPayload();
    }
}
