/*
 * Assigns the manager straight into GuestPhotoActivity's networkHandler field, which therefore
 * cannot be private.
 */
package com.evtetec.pelretia.guestphotolib.activities;

import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;

public final class GuestPhotoActivity_MembersInjector {
    public static void injectNetworkHandler(GuestPhotoActivity instance, GuestPhotoNetworkReachabilityManager networkHandler) {
        instance.networkHandler = networkHandler;
    }
}
