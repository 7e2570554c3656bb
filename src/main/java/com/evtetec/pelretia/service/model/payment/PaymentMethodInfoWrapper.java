/*
 * Bundles a PaymentMethodInfo built from a card with the charge account id and payment method id
 * it belongs to; all three are set once at construction.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.Card;

public class PaymentMethodInfoWrapper {
    private PaymentMethodInfo paymentMethodInfo;
    private String chargeAccountId;
    private String paymentMethodId;

    /**
     * The retrieval key, number and full card number go unchanged to PaymentMethodInfo. Its
     * card-type mapping and expiration-year conversion apply here too, including its need for a
     * billing address and a numeric year.
     */
    public PaymentMethodInfoWrapper(Card card, String retrievalReferenceNumberKey, String retrievalReferenceNumber, String fullCreditCardNumber, String chargeAccountId, String paymentMethodId) {
        this.paymentMethodInfo = new PaymentMethodInfo(card, retrievalReferenceNumberKey, retrievalReferenceNumber, fullCreditCardNumber);
        this.chargeAccountId = chargeAccountId;
        this.paymentMethodId = paymentMethodId;
    }

    public PaymentMethodInfo getPaymentMethodInfo() {
        return paymentMethodInfo;
    }

    public String getChargeAccountId() {
        return chargeAccountId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

}
