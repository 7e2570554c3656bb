/*
 * Carries one version per product kind, ticket, coupon and facility, each as a CompareVersion. Any
 * version left unset stays null, and since CompareVersion is Serializable the whole body can be
 * serialized.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class FvasRequestBody implements Serializable {

    private CompareVersion ticket;
    private CompareVersion coupon;
    private CompareVersion facility;

    public void setTicket(CompareVersion ticket) {
        this.ticket = ticket;
    }

    public void setCoupon(CompareVersion coupon) {
        this.coupon = coupon;
    }

    public void setFacility(CompareVersion facility) {
        this.facility = facility;
    }

    public CompareVersion getTicket() {
        return ticket;
    }

    public CompareVersion getCoupon() {
        return coupon;
    }

    public CompareVersion getFacility() {
        return facility;
    }
}
