/*
 * Fetches the operation schedule from the fast-pass service with a single publicly authenticated
 * GET and returns the decoded DSPSchedule payload. Both dependencies are required at construction.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.DSPSchedule;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public class DSPScheduleApiClientImpl implements DSPScheduleApiClient {
    /**
     * Begins with "/" because it is joined to the service URL by string concatenation, not
     * appended as a path segment.
     */
    private static final String SERVICE_PATH = "/orchestration/park/shdr/dsp/operation-schedules";
    private final OAuthApiClient httpApiClient;
    private final FacilityEnvironment environment;

    @Inject
    public DSPScheduleApiClientImpl (OAuthApiClient httpApiClient, FacilityEnvironment environment) {
        // A null client or environment fails here with NullPointerException.
        Preconditions.checkNotNull(httpApiClient);
        this.httpApiClient = httpApiClient;

        Preconditions.checkNotNull(environment);
        this.environment = environment;
    }

    @Override
    public DSPSchedule retrieveDSPScheduleForParkID() throws IOException {
        HttpApiClient.RequestBuilder request = httpApiClient.get(environment.getFastPassServiceUrl() + SERVICE_PATH, DSPSchedule.class).withPublicAuthentication();
        request.setUrlEncodedContentType();
        HttpApiClient.Response<DSPSchedule> response = request.execute();
        return response.getPayload();
    }
}
