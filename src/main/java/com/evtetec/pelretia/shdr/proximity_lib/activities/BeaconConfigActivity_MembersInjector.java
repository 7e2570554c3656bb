/*
 * Static helper that injects a BeaconApiClient into a BeaconConfigActivity by writing its
 * package-private field directly.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;

public final class BeaconConfigActivity_MembersInjector {

    public static void injectBeaconApiClient(BeaconConfigActivity instance, BeaconApiClient beaconApiClient) {
        instance.beaconApiClient = beaconApiClient;
    }
}
