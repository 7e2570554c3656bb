/*
 * Sends facility requests through an OAuthApiClient to paths appended to the base URL from
 * FacilityEnvironment. The requests are one upsell-detail POST and three favourite calls, each
 * with a JSON map body and a Gson response decoder. Every method builds a fresh request, runs it
 * on the calling thread, and puts either the payload or, after an IOException, a false result into
 * a new event. The IOException is also passed to ExceptionHandler. After a successful upsell load,
 * the response data is turned back into JSON and handed to the shared AssembleUpsellDecoder
 * together with the facility id.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.business.AssembleUpsellDecoder;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facilityui.model.FacilityAddCollectResult;
import com.evtetec.pelretia.facilityui.model.FacilityCollectStatusResponse;
import com.evtetec.pelretia.facilityui.model.UpsellResult;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

@Instrumented
public class AssembleUpsellManagerImpl implements AssembleUpsellManager{

    private static final String FINDER_DETAIL = "/finder-view-assembler-service/v1/facility/detail";
    private static final String FACILITY_ID = "facilityId";
    private static final String DUMMY_TYPE = "dummyType";

    /**
     * Adding uses PUT on this path, which ends in a slash. Deleting and checking use POST on the
     * two paths below.
     */
    private static final String FINDER_DETAIL_ADD_COLLECT_API = "/favourite-service/favourite/";
    private static final String FINDER_DETAIL_DELETE_COLLECT_API = "/favourite-service/favourite/delete";
    private static final String FINDER_DETAIL_COLLECT_STATUS_API = "/favourite-service/favourite/check";
    private static final String FACILITY_COLLECT_ID  = "id";
    private static final String USER_ID_KEY  = "swid";
    private static final String COLLECT_TYPE_KEY  = "type";

    /**
     * Sent as "type" in every favourite body, so all three favourite calls name facility items.
     */
    private static final String facilityCollectType = "facility";

    private final OAuthApiClient httpApiClient;
    private final FacilityEnvironment environment;
    /**
     * One decoder instance is reused by every loadAssembleUpsell call. Each load sets its facility
     * id before decoding.
     */
    private AssembleUpsellDecoder assembleUpsellDecoder;

    @Inject
    public AssembleUpsellManagerImpl(final OAuthApiClient httpApiClient, final FacilityEnvironment environment, final AssembleUpsellDecoder assembleUpsellDecoder) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.assembleUpsellDecoder = Preconditions.checkNotNull(assembleUpsellDecoder);
    }

    /**
     * The body is {facilityId, dummyType} and is sent with public authentication, unlike the
     * favourite calls, which use guest authentication.
     */
    @Override
    public AssembleUpSellInfoEvent loadAssembleUpsell(String facilityId, String dummyType) {

        final Map<String, String> requestBodyMap = Maps.newHashMap();
        requestBodyMap.put(FACILITY_ID, facilityId);
        requestBodyMap.put(DUMMY_TYPE, dummyType);

        final AssembleUpSellInfoEvent upSellInfoEvent = new AssembleUpSellInfoEvent();

        final Decoder decoder = new Decoder.GsonDecoder();
        final HttpApiClient.RequestBuilder<UpsellResult> requestBuilder = httpApiClient
                .post(environment.getServiceBaseUrl() + FINDER_DETAIL, UpsellResult.class)
                .withPublicAuthentication();
        requestBuilder.withBody(requestBodyMap);
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();
        try {
            // execute() blocks until the response is decoded. Its payload becomes the event's
            // result.
            upSellInfoEvent.setResult(requestBuilder.execute().getPayload());
        } catch (IOException e) {
            // No payload is kept on failure, so the decode step below is skipped by its null
            // check.
            upSellInfoEvent.setResult(false);
            ExceptionHandler.normal(e).handleException();
        }

        // Decoding runs only when both the payload and its data are non-null. The data object is
        // serialized back to JSON and read from a byte stream, which uses the platform default
        // charset.
        if(upSellInfoEvent.getPayload()!=null && upSellInfoEvent.getPayload().getData()!=null) {
            final String jsonContent = new Gson()
                    .toJson(upSellInfoEvent.getPayload().getData());
            final ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonContent.getBytes());
            try
            {
                // The facility id is set before decode so the decoder has it when decoding runs.
                assembleUpsellDecoder.setFacilityId(facilityId);
                assembleUpsellDecoder.decode(inputStream, null);
            } catch (IOException e) {
                // A decode failure is reported, but the event still carries the payload and is
                // returned as usual.
                ExceptionHandler.normal(e).handleException();
            }
        }
        return upSellInfoEvent;
    }

    /**
     * The second argument is sent as the favourite "id" and userPid is sent as "swid". The request
     * is a PUT.
     */
    @Override
    public FacilityCollectCallResponseEvent callAddCollect(String userPid, String collectId) {
       final Map<String, String> requestBodyMap = getCollectRequestBody(userPid, collectId);
        final OAuthApiClient.RequestBuilder<FacilityAddCollectResult> httpbuilder
                    = httpApiClient.put(environment.getServiceBaseUrl() + FINDER_DETAIL_ADD_COLLECT_API, FacilityAddCollectResult.class);
        final HttpApiClient.RequestBuilder<FacilityAddCollectResult> requestBuilder = builderHttpApiClientBuilder(httpbuilder, requestBodyMap);
        FacilityCollectCallResponseEvent eventResponse = new FacilityCollectCallResponseEvent();

        // The cast holds because buildResponseEvent returns the same event object it was passed.
        return (FacilityCollectCallResponseEvent) buildResponseEvent(eventResponse, requestBuilder);
    }

    @Override
    public FacilityCollectCallResponseEvent callCancelCollect(String userPid, String collectId) {

        final Map<String, String> requestBodyMap = getCollectRequestBody(userPid, collectId);
        // Cancelling uses the same body as adding but a POST to the delete path.
        final OAuthApiClient.RequestBuilder<FacilityAddCollectResult> httpbuilder
                = httpApiClient.post(environment.getServiceBaseUrl() + FINDER_DETAIL_DELETE_COLLECT_API, FacilityAddCollectResult.class);
        final HttpApiClient.RequestBuilder<FacilityAddCollectResult> requestBuilder = builderHttpApiClientBuilder(httpbuilder, requestBodyMap);
        FacilityCollectCallResponseEvent eventResponse = new FacilityCollectCallResponseEvent();

        return (FacilityCollectCallResponseEvent) buildResponseEvent(eventResponse, requestBuilder);
    }

    @Override
    public FacilityCollectStatusEvent callCollectStatus(String userPid, String collectId) {

        final Map<String, String> requestBodyMap = getCollectRequestBody(userPid, collectId);
        // The status check posts the same body and decodes into FacilityCollectStatusResponse.
        final OAuthApiClient.RequestBuilder<FacilityCollectStatusResponse> httpbuilder
                = httpApiClient.post(environment.getServiceBaseUrl() + FINDER_DETAIL_COLLECT_STATUS_API, FacilityCollectStatusResponse.class);

        final HttpApiClient.RequestBuilder<FacilityCollectStatusResponse> requestBuilder = builderHttpApiClientBuilder(httpbuilder, requestBodyMap);
        FacilityCollectStatusEvent eventResponse = new FacilityCollectStatusEvent();

        return (FacilityCollectStatusEvent) buildResponseEvent(eventResponse, requestBuilder);
    }

    /**
     * For userPid "u1" and collectId "f9" the body is {"id":"f9","swid":"u1","type":"facility"}.
     */
    private Map<String,String> getCollectRequestBody(String userPid, String collectId){
        final Map<String, String> requestBodyMap = Maps.newHashMap();
        requestBodyMap.put(FACILITY_COLLECT_ID, collectId);
        requestBodyMap.put(USER_ID_KEY, userPid);
        requestBodyMap.put(COLLECT_TYPE_KEY, facilityCollectType);
        return requestBodyMap;
    }

    /**
     * withGuestAuthentication is called first because it returns the HttpApiClient builder that
     * the later settings apply to. Each request gets its own GsonDecoder and is set to send and
     * accept JSON.
     */
    private <T> HttpApiClient.RequestBuilder<T> builderHttpApiClientBuilder(OAuthApiClient.RequestBuilder<T> requestBuilderT, Object requestBodyMap){
        HttpApiClient.RequestBuilder<T> requestBuilder = requestBuilderT.withGuestAuthentication();
        requestBuilder.withBody(requestBodyMap);
        requestBuilder.withResponseDecoder(new Decoder.GsonDecoder());
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        return requestBuilder;
    }

    /**
     * Runs the request synchronously and fills the given event in place. On IOException the result
     * is set to false and the error is reported rather than thrown. The event is always returned.
     */
    private <T> ResponseEvent buildResponseEvent(ResponseEvent responseEvent, HttpApiClient.RequestBuilder<T> requestBuilder) {
        try {
            responseEvent.setResult(requestBuilder.execute().getPayload());
        } catch (IOException e) {
            responseEvent.setResult(false);
            ExceptionHandler.normal(e).handleException();
        }
        return responseEvent;
    }
}
