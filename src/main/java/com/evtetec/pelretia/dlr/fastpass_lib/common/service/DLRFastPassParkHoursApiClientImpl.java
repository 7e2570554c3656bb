/*
 * Implements FastPassParkHoursApiClient by holding an OAuth client, a DLRFastPassEnvironment and a
 * clock. It adds no methods of its own.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassParkHoursApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import javax.inject.Inject;

public class DLRFastPassParkHoursApiClientImpl implements FastPassParkHoursApiClient {

    private final OAuthApiClient httpApiClient;
    private final DLRFastPassEnvironment parkHourEnvironment;
    private final Time time;

    /**
     * The constructor is package-private, so only code in this package, such as its factory, can
     * create instances directly.
     */
    @Inject
    DLRFastPassParkHoursApiClientImpl(OAuthApiClient httpApiClient, DLRFastPassEnvironment parkHourEnvironment,
                                      Time time) {
        this.httpApiClient = httpApiClient;
        this.parkHourEnvironment = parkHourEnvironment;
        this.time = time;
    }
}
