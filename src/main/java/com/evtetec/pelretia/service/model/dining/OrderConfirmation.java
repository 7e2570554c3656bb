package com.evtetec.pelretia.service.model.dining;

import java.io.Serializable;

/**
 * The confirmation number of a submitted dining order.
 */
public class OrderConfirmation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String confirmationNumber;

    public OrderConfirmation(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }
}
