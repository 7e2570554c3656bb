/*
 * Holds the cache region name used for guest images.
 */
package com.evtetec.pelretia.guestphotolib.services;

public interface GuestPhotoCacheRegions {

    String GUEST_IMAGE = "guest_image";
}
