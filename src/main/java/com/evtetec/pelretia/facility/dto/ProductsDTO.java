/*
 * Bundles the added-item lists for facilities, tickets and coupons into one object. Each part is a
 * separate modify wrapper, and any of them may be null until it is set.
 */
package com.evtetec.pelretia.facility.dto;

public class ProductsDTO {

    private FacilityModifyDTO facility;

    private TicketModifyDTO ticket;

    private CouponModifyDTO coupon;

    public FacilityModifyDTO getFacility() {
        return facility;
    }

    public void setFacility(FacilityModifyDTO facility) {
        this.facility = facility;
    }

    public TicketModifyDTO getTicket() {
        return ticket;
    }

    public void setTicket(TicketModifyDTO ticket) {
        this.ticket = ticket;
    }

    public CouponModifyDTO getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponModifyDTO coupon) {
        this.coupon = coupon;
    }
}
