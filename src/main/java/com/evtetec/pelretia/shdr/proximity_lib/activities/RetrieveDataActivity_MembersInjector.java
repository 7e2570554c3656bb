/*
 * Static helpers that install RetrieveDataActivity's two injected dependencies by assigning its
 * package-private fields directly, one method per field.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;

public final class RetrieveDataActivity_MembersInjector {

    public static void injectBeaconApiClient(RetrieveDataActivity instance, BeaconApiClient beaconApiClient) {
        instance.beaconApiClient = beaconApiClient;
    }

    /**
     * Its order relative to injectBeaconApiClient does not matter, because each method touches a
     * different field.
     */
    public static void injectAuthenticationManager(RetrieveDataActivity instance, AuthenticationManager authenticationManager) {
        instance.authenticationManager = authenticationManager;
    }
}
