/*
 * Wraps the list of coupons reported as added; the list stays null until it is set.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class CouponModifyDTO {

    List<CouponDTO> added;

    public List<CouponDTO> getAdded() {
        return added;
    }

    public void setAdded(List<CouponDTO> added) {
        this.added = added;
    }
}
