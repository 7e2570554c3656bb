/*
 * Pairs the payment reference returned for an added card with the charge account id it belongs to;
 * both are fixed at construction.
 */
package com.evtetec.pelretia.service.model.payment;

public class AddCardResult {
    private String chargeAccountId;
    private PaymentReferenceResult paymentReference;

    /**
     * Takes the payment reference first and the charge account id second, the reverse of the field
     * order.
     */
    public AddCardResult(PaymentReferenceResult paymentReference, String chargeAccountId) {
        this.chargeAccountId = chargeAccountId;
        this.paymentReference = paymentReference;
    }

    public PaymentReferenceResult getPaymentReference() {
        return paymentReference;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

}
