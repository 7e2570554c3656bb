package com.evtetec.pelretia.myplanlib.services;

import java.io.Serializable;

/**
 * Model class containing the form data to submit when discarding a given order on the orderHistory
 */
public class DiscardOrderRequestData implements Serializable {

    /**
     * Passed whole as the discard request body, so renaming the field may change what is sent.
     */
    public DiscardOrderRequestData(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    private String orderNumber;
}
