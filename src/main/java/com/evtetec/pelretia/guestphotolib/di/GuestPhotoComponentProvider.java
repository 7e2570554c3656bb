package com.evtetec.pelretia.guestphotolib.di;

/**
 * This interface needs to be implemented on Host Application.
 */
public interface GuestPhotoComponentProvider {

    /**
     * Fragments cast the host Application to this type, so it must implement it.
     */
    GuestPhotoComponent getGuestPhotoComponent();

}
