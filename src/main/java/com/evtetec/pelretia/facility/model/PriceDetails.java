package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * One price of a menu item.
 */
public class PriceDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private double withoutTax;

    public double getWithoutTax() {
        return withoutTax;
    }
}
