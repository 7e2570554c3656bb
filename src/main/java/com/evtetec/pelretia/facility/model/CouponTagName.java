/*
 * Wraps one tag label detail; toString prints it, or "null" when it is absent.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CouponTagName implements Serializable {

    private CouponLabelDetail tagLabel;

    public CouponLabelDetail getTagLabel() {
        return tagLabel;
    }

    @Override
    public String toString() {
        return String.valueOf(tagLabel);
    }

}
