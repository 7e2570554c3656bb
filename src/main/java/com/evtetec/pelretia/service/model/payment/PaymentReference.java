package com.evtetec.pelretia.service.model.payment;

import java.io.Serializable;

/**
 * A payment reference: the retrieval reference number (id) and key the payment service issued for
 * a card, used in place of the card number.
 */
public class PaymentReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String key;

    public PaymentReference(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
