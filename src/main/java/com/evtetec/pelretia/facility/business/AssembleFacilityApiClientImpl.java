/*
 * Sends a FvasRequestBody as JSON in a POST to a version-compare path under the environment's
 * service base URL, using public authentication. The response goes to the injected
 * AssembleFacilityDecoder, and the method returns nothing. Any IOException from the request
 * reaches the caller.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facility.model.FvasRequestBody;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public class AssembleFacilityApiClientImpl {

    private static final String FINDER_FVAS = "finder-view-assembler-service/version/compare";
    private static final String FINDER_FVASV1 = "finder-view-assembler-service/v1/version/compare";
    private static final String REGION_PARAM = "region";
    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private FacilityUpdateDAO dao;
    private AssembleFacilityDecoder assemblefacilityDecoder;

    private DisneyLocale locale;

    @Inject
    public AssembleFacilityApiClientImpl(OAuthApiClient httpApiClient, FacilityUpdateDAO dao, AssembleFacilityDecoder assemblefacilityDecoder, FacilityEnvironment environment, DisneyLocale locale) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.dao = Preconditions.checkNotNull(dao);
        this.assemblefacilityDecoder = Preconditions.checkNotNull(assemblefacilityDecoder);
        this.locale = locale;
    }

    public void loadAssembleFacility( FvasRequestBody requestData, boolean fvasAlternative) throws IOException {
        long now = System.currentTimeMillis();
        HttpApiClient.RequestBuilder requestBuilder = httpApiClient.post(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication();
        // fvasAlternative selects the v1 path: true gives
        // "finder-view-assembler-service/v1/version/compare", and false gives the path without the
        // version segment.
        String service = fvasAlternative ? FINDER_FVASV1 : FINDER_FVAS;
        requestBuilder.appendEncodedPath(service);

        requestBuilder.withHeader("Content-Type", "application/json");
        requestBuilder.withHeader("storeId", "shdr_mobile");
        requestBuilder.withHeader("x-newrelic-id", "YOUR_NEWRELIC_ID");
        // All headers, the body and the decoder must be set on the builder before execute(), which
        // sends the request.
        requestBuilder.acceptsJson();
        requestBuilder.withBody(requestData);
        requestBuilder.withResponseDecoder(assemblefacilityDecoder);
        requestBuilder.execute();
        long responseTime = System.currentTimeMillis() - now;
    }
}
