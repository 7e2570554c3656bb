package com.evtetec.pelretia.shdr.push_services.business;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * Client for the push notification service
 */
public interface PushApiClient extends CacheContextModifier<PushApiClient> {

    /**
     * validate device for push notification
     * @param pushRegistrationId push registration id to be saved for the device
     * @param platform identifes Android/iOS platform
     * @param deviceId id of the device
     * @param locale value sent as the Accept-Language header
     * @throws IOException when the api call was not successful
     */
    @Cacheable
    void syncDeviceInfo(String pushRegistrationId, String platform, String deviceId, String locale) throws IOException;
}
