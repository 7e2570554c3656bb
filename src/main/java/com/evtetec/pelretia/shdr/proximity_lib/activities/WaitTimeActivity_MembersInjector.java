/*
 * Static helpers that install WaitTimeActivity's injected BeaconApiClient and
 * AuthenticationManager by assigning its package-private fields directly.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;

public final class WaitTimeActivity_MembersInjector {

    /**
     * Each method sets one field and leaves the other untouched, so the two can be called in
     * either order.
     */
    public static void injectBeaconApiClient(WaitTimeActivity instance, BeaconApiClient beaconApiClient) {
        instance.beaconApiClient = beaconApiClient;
    }

    public static void injectAuthenticationManager(WaitTimeActivity instance, AuthenticationManager authenticationManager) {
        instance.authenticationManager = authenticationManager;
    }
}
