/*
 * Groups a coupon's product label, main picture and marketing title, all three of the same label
 * type.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CouponDescription implements Serializable {

    private CouponProductLabel productLabel;

    private CouponProductLabel productMainPicture;

    private CouponProductLabel marketingTitle;

    public CouponProductLabel getProductLabel() {
        return productLabel;
    }

    public CouponProductLabel getProductMainPicture() {
        return productMainPicture;
    }

    public CouponProductLabel getMarketingTitle() {
        return marketingTitle;
    }

    /**
     * String.valueOf prints a missing part as "null" instead of failing, and the three parts are
     * joined with no separator.
     */
    public String toString() {
        return String.valueOf(productLabel) + String.valueOf(productMainPicture) + String.valueOf(marketingTitle);
    }

}
