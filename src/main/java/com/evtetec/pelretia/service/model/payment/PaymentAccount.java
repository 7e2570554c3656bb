/*
 * Represents one payment account with its card payment methods. A Gson annotation maps the JSON
 * key pinNumber to the pin flag. The protected constructor converts a ChargeAccountDetails by
 * building one CardPaymentMethod from the first payment method record and storing it in the inner
 * ChargeMethod holder. getChargeMethods hides a missing holder or missing list behind an empty
 * list.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.Card;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pinNumber")
    private boolean pinSet;
    private ChargeMethod chargeMethods;
    private String chargeAccountId;

    public PaymentAccount() {}

    /**
     * Returns the stored list itself when present, so changes to it affect this account; otherwise
     * returns a fresh empty list, and changes to that list are lost.
     */
    public List<CardPaymentMethod> getChargeMethods() {
        if (chargeMethods != null && chargeMethods.cards != null) return chargeMethods.cards;
        return Lists.newArrayList();
    }

    public String getChargeAccountId() {
    	return chargeAccountId;
    }

    public boolean isPinSet() {
        return pinSet;
    }

    /**
     * Converts only the first payment method. A null or empty list returns early and leaves
     * chargeMethods null. The first entry's card and authorization info are dereferenced without
     * checks, so both must be present.
     */
    protected PaymentAccount(ChargeAccountDetails chargeAccountDetails) {
        List<ChargeAccountDetails.PaymentMethodInfo> paymentMethods = chargeAccountDetails.getPaymentmethodInfo();
        if (paymentMethods == null || paymentMethods.isEmpty()) return;
        ChargeAccountDetails.PaymentMethodInfo paymentMethod = paymentMethods.get(0);
        chargeMethods = new ChargeMethod();
        chargeMethods.cards = Lists.newArrayList();
        // The ints become unpadded strings; for example, month 3 gives "3", not "03".
        String expirationMonth = String.valueOf(paymentMethod.cardTO.cardAuthorizationInfo.expirationMonth);
        String expirationYear = String.valueOf(paymentMethod.cardTO.cardAuthorizationInfo.expirationYear);

        // The Card gets no billing address and no CVV, so the CardPaymentMethod ends up with an
        // empty Address and a null cvv2.
        Card card = new Card(
                paymentMethod.cardTO.name,
                null,
                null,
                paymentMethod.cardTO.creditCardNumber,
                expirationMonth,
                expirationYear,
                paymentMethod.paymentMethodtypeName,
                paymentMethod.paymentMethodName);

        // The numeric id becomes a string, and the retrieval key is passed before the number to
        // match CardPaymentMethod's parameter order.
        CardPaymentMethod cardPaymentMethod = new CardPaymentMethod(card,
                String.valueOf(paymentMethod.paymentMethodId),
                paymentMethod.cardTO.cardAuthorizationInfo.retrievalReferenceNumberKey,
                paymentMethod.cardTO.cardAuthorizationInfo.retrievalReferenceNumber);
        chargeMethods.cards.add(cardPaymentMethod);
    }

    private class ChargeMethod implements Serializable {
        private static final long serialVersionUID = 1L;
        List<CardPaymentMethod> cards;
    }
}
