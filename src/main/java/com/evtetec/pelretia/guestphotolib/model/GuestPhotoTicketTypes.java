package com.evtetec.pelretia.guestphotolib.model;

/**
 * Kind of entitlement a guest's photos belong to; the backend sends the name in any case.
 */
public enum GuestPhotoTicketTypes {
    TICKET,
    PASS
}
