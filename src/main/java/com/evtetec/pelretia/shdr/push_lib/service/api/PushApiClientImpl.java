/*
 * Implements the push client on an injected HTTP client. Each public call builds a JSON body with
 * Gson and posts it to the push service base URL plus a fixed endpoint path. It then blocks on the
 * returned future and hands back the decoded payload. The base URL is read lazily from the
 * injected environment and cached in a field that all calls share. Alert and message variants
 * differ only in their path. Interrupted or failed requests are logged rather than thrown, so the
 * caller gets null or false.
 */
package com.evtetec.pelretia.shdr.push_lib.service.api;

import android.util.Log;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.shdr.push_lib.service.model.FastPassSync;
import com.evtetec.pelretia.shdr.push_lib.service.model.PushEnvironment;
import com.evtetec.pelretia.shdr.push_lib.service.model.PushOnScheduleModel;
import com.evtetec.pelretia.shdr.push_lib.service.model.PushRequestBody;
import com.evtetec.pelretia.shdr.push_lib.service.model.PushResponseModel;
import com.evtetec.pelretia.shdr.push_lib.service.model.SchedulesResponseModel;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkNotNull;

public class PushApiClientImpl implements PushApiClient {

    private final String TAG = PushApiClientImpl.class.getName();
    /**
     * Sent as the platform value in every request body built here.
     */
    private final String PLATFORM = "android";
    private final HttpApiClient httpApiClient;
    private final Decoder decoder;
    /**
     * Null until the first request, then holds the base URL for the life of this instance.
     */
    private String pushServiceUrl;

    /**
     * Field injection runs after the constructor, which is why the URL is looked up on first use
     * instead of in the constructor.
     */
    @Inject
    PushEnvironment pushEnvironment;

    @Inject
    public PushApiClientImpl(HttpApiClient httpApiClient, Decoder decoder) {

        // The HTTP client must be non-null, but the decoder is stored as given.
        this.httpApiClient = checkNotNull(httpApiClient);
        this.decoder = decoder;
    }

    /**
     * On the first call this reads the URL from the environment and caches it, so later
     * environment changes are not seen. pushEnvironment must already be injected, and a null URL
     * throws NullPointerException.
     */
    private String getPushServiceUrl() {
        if (pushServiceUrl == null) {
            pushServiceUrl = checkNotNull(pushEnvironment.getPushEnvironmentModel().pushServiceUrl);
        }
        return pushServiceUrl;
    }

    /**
     * Posts to the base URL extended by the path jpush/sendAlertPush. sendMessage differs only in
     * using jpush/sendMessagePush.
     */
    @Override
    public PushResponseModel sendAlert(String registerId, String language) {

        return sendPush("jpush/sendAlertPush", registerId, language);
    }

    @Override
    public PushResponseModel sendMessage(String registerId, String language) {

        return sendPush("jpush/sendMessagePush", registerId, language);
    }

    /**
     * Shared by sendAlert and sendMessage. alertOrMessage is the endpoint path appended to the
     * base URL, and the body targets the single given register id.
     */
    private PushResponseModel sendPush(String alertOrMessage, String registerId, String language) {
        checkNotNull(alertOrMessage);
        checkNotNull(registerId);
        checkNotNull(language);
        // Stays null if the request is interrupted or fails, and the caller receives that null.
        PushResponseModel pushResponseModel = null;
        // The chain appends the endpoint path, asks for JSON, attaches the serialized body and
        // sets the decoder that turns the response into a PushResponseModel.
        HttpApiClient.RequestBuilder<PushResponseModel> requestBuilder =
                httpApiClient.post(getPushServiceUrl(), PushResponseModel.class)
                        .appendEncodedPath(alertOrMessage)
                        .acceptsJson()
                        .withBody(getPushRequestBody(registerId, PLATFORM, language))
                        .withResponseDecoder(decoder);
        try {
            // executeAsync hands back a future, and get blocks the calling thread until the
            // response arrives, so the method behaves synchronously for its caller.
            Future<Response<PushResponseModel>> futureResponse = requestBuilder.executeAsync();
            Response<PushResponseModel> response = futureResponse.get();
            pushResponseModel = response.getPayload();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException: " + e.getMessage());

        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException: " + e.getMessage());
        }
        return pushResponseModel;
    }

    /**
     * Wraps one register id in a list inside the nested body, e.g. id abc and language en give
     * {"requestBody":{"language":"en","platform":"android","registerIds":["abc"]}}.
     */
    private String getPushRequestBody(String registerId, String platform, String language) {
        checkNotNull(registerId);
        checkNotNull(platform);
        checkNotNull(language);
        PushRequestBody pushRequestBody = new PushRequestBody();
        PushRequestBody.RequestBodyModel requestBodyModel = new PushRequestBody.RequestBodyModel();
        List<String> registerIds = new ArrayList<>();
        registerIds.add(registerId);
        requestBodyModel.setRegisterIds(registerIds);
        requestBodyModel.setLanguage(language);
        requestBodyModel.setPlatform(platform);
        pushRequestBody.setRequestBody(requestBodyModel);
        Gson gson = new Gson();
        return gson.toJson(pushRequestBody);
    }

    @Override
    public SchedulesResponseModel sendAlertOnSchedules(String registerId, String language, String time) {

        return sendPushOnSchedules("jpush/sendAlertOnSchedule", registerId, language, time);
    }

    @Override
    public SchedulesResponseModel sendMessageOnSchedules(String registerId, String language, String time) {

        return sendPushOnSchedules("jpush/sendMessageOnSchedule", registerId, language, time);
    }

    /**
     * Sends the device's register id, language, attraction and start time to jpush/syncFastPass
     * and returns the decoded Boolean payload.
     */
    @Override
    public boolean syncFastPass(String registerId, String language, String attraction, int time) {
        checkNotNull(registerId);
        checkNotNull(language);
        checkNotNull(attraction);
        checkNotNull(time);
        // Stays false when the request is interrupted or fails.
        Boolean result = new Boolean(false);

        FastPassSync fastPassSync = new FastPassSync();
        fastPassSync.setLanguage(language);
        fastPassSync.setAttraction(attraction);
        fastPassSync.setStartTime(time);
        // The date is the device's current time in milliseconds at the moment of the call,
        // separate from the int start time.
        Calendar calendar = Calendar.getInstance();
        fastPassSync.setDate(calendar.getTimeInMillis());
        fastPassSync.setPlatform(PLATFORM);
        fastPassSync.setRegisterId(registerId);
        HttpApiClient.RequestBuilder<Boolean> requestBuilder =
                httpApiClient.post(getPushServiceUrl(), Boolean.class)
                        .appendEncodedPath("jpush/syncFastPass")
                        .acceptsJson()
                        .withBody(GsonInstrumentation.toJson(new Gson(), fastPassSync))
                        .withResponseDecoder(decoder);
        try {
            Future<Response<Boolean>> futureResponse = requestBuilder.executeAsync();
            Response<Boolean> response = futureResponse.get();
            result = response.getPayload();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException: " + e.getMessage());

        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException: " + e.getMessage());

        }
        return result;
    }

    /**
     * Unlike syncFastPass, this sends no language or register id. Those fields stay null, and Gson
     * by default leaves null fields out of the body.
     */
    @Override
    public boolean recoverFastPass(String attraction, int time) {
        checkNotNull(attraction);
        checkNotNull(time);
        // Stays false when the request is interrupted or fails.
        Boolean result = new Boolean(false);

        FastPassSync fastPassSync = new FastPassSync();
        fastPassSync.setAttraction(attraction);
        fastPassSync.setStartTime(time);
        Calendar calendar = Calendar.getInstance();
        fastPassSync.setDate(calendar.getTimeInMillis());
        fastPassSync.setPlatform(PLATFORM);
        // Same request shape as syncFastPass but posted to jpush/recoverFastPass.
        HttpApiClient.RequestBuilder<Boolean> requestBuilder =
                httpApiClient.post(getPushServiceUrl(), Boolean.class)
                        .appendEncodedPath("jpush/recoverFastPass")
                        .acceptsJson()
                        .withBody(GsonInstrumentation.toJson(new Gson(), fastPassSync))
                        .withResponseDecoder(decoder);
        try {
            Future<Response<Boolean>> futureResponse = requestBuilder.executeAsync();
            Response<Boolean> response = futureResponse.get();
            result = response.getPayload();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException: " + e.getMessage());
        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException: " + e.getMessage());
        }
        return result;
    }

    /**
     * Scheduled counterpart of sendPush. The time string is passed through unparsed into the body,
     * and the result stays null on interruption or failure.
     */
    private SchedulesResponseModel sendPushOnSchedules(String alertOrMessage,
                                                       String registerId,
                                                       String language,
                                                       String time) {

        checkNotNull(alertOrMessage);
        checkNotNull(registerId);
        checkNotNull(language);
        checkNotNull(time);
        SchedulesResponseModel pushResponseModel = null;
        HttpApiClient.RequestBuilder<SchedulesResponseModel> requestBuilder =
                httpApiClient.post(getPushServiceUrl(), SchedulesResponseModel.class)
                        .appendEncodedPath(alertOrMessage)
                        .acceptsJson()
                        .withBody(getPushOnScheduleRequestBody(registerId, PLATFORM, language, time))
                        .withResponseDecoder(decoder);
        try {
            Future<Response<SchedulesResponseModel>> futureResponse = requestBuilder.executeAsync();
            Response<SchedulesResponseModel> response = futureResponse.get();
            pushResponseModel = response.getPayload();
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException: " + e.getMessage());

        } catch (ExecutionException e) {
            Log.e(TAG, "ExecutionException: " + e.getMessage());

        }
        return pushResponseModel;
    }

    /**
     * Builds the same nested shape as getPushRequestBody, with an extra time field holding the
     * caller's string as given.
     */
    private String getPushOnScheduleRequestBody(String registerId,
                                                String platform,
                                                String language,
                                                String time) {
        checkNotNull(registerId);
        checkNotNull(platform);
        checkNotNull(language);
        checkNotNull(time);
        PushOnScheduleModel pushRequestBody = new PushOnScheduleModel();
        PushOnScheduleModel.RequestBodyModel requestBodyModel = new PushOnScheduleModel.RequestBodyModel();
        List<String> registerIds = new ArrayList<>();
        registerIds.add(registerId);
        requestBodyModel.setRegisterIds(registerIds);
        requestBodyModel.setLanguage(language);
        requestBodyModel.setPlatform(platform);
        requestBodyModel.setTime(time);
        pushRequestBody.setRequestBody(requestBodyModel);
        Gson gson = new Gson();
        return gson.toJson(pushRequestBody);
    }
}
