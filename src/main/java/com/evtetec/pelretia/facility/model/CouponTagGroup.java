/*
 * Describes a coupon tag group by id, names, display order and color.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CouponTagGroup implements Serializable {

    private String id;

    private CouponTagName names;

    private int displayOrder;

    private String color;

    public String getId() {
        return id;
    }

    public CouponTagName getNames() {
        return names;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String toString() {
        // id + String.valueOf(names) is already a string, so displayOrder is appended as text
        // rather than added as a number.
        return id + String.valueOf(names) + displayOrder + color;
    }

}
