/*
 * Sends the device's push registration to the notification service as a POST to
 * "guest/device/launch" under the environment's base URL, using public authentication. The
 * registration id, platform and device id go in a JSON body, while the locale travels only as the
 * Accept-Language header.
 */
package com.evtetec.pelretia.shdr.push_services.business;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import java.io.IOException;

import javax.inject.Inject;

public class PushApiClientImpl implements PushApiClient {

    private final OAuthApiClient oAuthApiClient;

    private final PushEnvironment environment;

    @Inject
    public PushApiClientImpl(OAuthApiClient oAuthApiClient, PushEnvironment environment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
    }

    @Override
    public void syncDeviceInfo(String pushRegistrationId, String platform, String deviceId, String locale) throws IOException {

        ValidatePushRequestBody validatePushRequestBody = new ValidatePushRequestBody(pushRegistrationId, platform, deviceId);

        // The response type is Void, so nothing is read back; an IOException from execute
        // propagates to the caller, which for PushManagerImpl means it is logged.
        oAuthApiClient.post(environment.getNotificationServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("guest/device/launch")
                .setJsonContentType()
                .withHeader("Accept-Language", locale)
                .withBody(validatePushRequestBody)
                .acceptsJson()
                .execute();
    }


    /**
     * Holds the three values sent as the request body; the locale is not among them.
     */
    private class ValidatePushRequestBody {
        String jpushRegistrationId;
        String platform;
        String deviceId;

        public ValidatePushRequestBody(String jpushRegistrationId, String platform, String deviceId) {
            this.jpushRegistrationId = jpushRegistrationId;
            this.platform = platform;
            this.deviceId = deviceId;
        }
    }

    /**
     * Both cache-context modifiers throw UnsupportedOperationException, so this client offers no
     * no-cache or preload variant.
     */
    @Override
    public PushApiClient noCache() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

    @Override
    public PushApiClient preload() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

}
