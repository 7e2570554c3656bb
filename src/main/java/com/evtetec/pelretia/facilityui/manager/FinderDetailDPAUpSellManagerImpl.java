/*
 * Fetches the upsell promotion for one facility over HTTP and returns it in a DPAUpSellInfoEvent.
 * The URL is the environment's service base URL followed by a fixed path and query, with the
 * facility id as a query parameter. The JSON reply is decoded by Gson into a Promotion.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import java.io.IOException;

import javax.inject.Inject;

public class FinderDetailDPAUpSellManagerImpl implements FinderDetailDPAUpSellManager {
    private final OAuthApiClient httpApiClient;
    private final FacilityEnvironment facilityEnvironment;

    @Inject
    public FinderDetailDPAUpSellManagerImpl(final OAuthApiClient httpApiClient,
                                            final FacilityEnvironment facilityEnvironment) {
        this.httpApiClient = httpApiClient;
        this.facilityEnvironment = facilityEnvironment;
    }

    @Override
    public DPAUpSellInfoEvent getDPAUpSellInfo(String facilityId) {
        DPAUpSellInfoEvent event = new DPAUpSellInfoEvent();
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();

        // The decoder is given Promotion.class, which is what lets the payload be cast to
        // Promotion below; the request uses public authentication on the OAuth client and sends
        // and accepts JSON.
        HttpApiClient.RequestBuilder request = httpApiClient
                .get(facilityEnvironment.getServiceBaseUrl() + "/entitlement-service/lexvas/upsell-products-finder?facilityId=" +
                        facilityId + "&affiliations=STD_GST&destinationId=SHDR&storeId=shdr_mobile&view=mobile", Promotion.class)
                .withPublicAuthentication()
                .withResponseDecoder(gsonDecoder)
                .acceptsJson().setJsonContentType();

        // An IOException does not escape this method: the event comes back with a false result and
        // the exception goes to the shared handler, so callers must inspect the event rather than
        // catch.
        try {
            event.setResult((Promotion) request.execute().getPayload());
        } catch (IOException e) {
            event.setResult(false);
            ExceptionHandler.normal(e).handleException();
        }

        return event;
    }
}
