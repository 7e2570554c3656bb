package com.evtetec.pelretia.service.model;

/**
 * Whether a guest has an account of their own or is managed by another guest.
 */
public enum GuestType {
    REGISTERED,
    MANAGED
}
