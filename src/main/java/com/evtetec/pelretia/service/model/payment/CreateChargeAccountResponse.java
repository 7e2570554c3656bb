package com.evtetec.pelretia.service.model.payment;

/**
 * Answer to a created charge account: its id.
 */
public class CreateChargeAccountResponse {

    private String chargeAccountId;

    public String getChargeAccountId() {
        return chargeAccountId;
    }
}
