/*
 * Describes a charge account's payment methods as nested package-private records. Nothing in this
 * file assigns their fields, so the values are filled from outside it. PaymentAccount, which is in
 * the same package, reads those fields directly when it converts them. getAsPaymentAccountsResult
 * wraps this object into a single PaymentAccount inside a PaymentAccountsResult.
 */
package com.evtetec.pelretia.service.model.payment;

import com.google.common.collect.Lists;

import java.util.List;

public class ChargeAccountDetails {

    private List<PaymentMethodInfo> paymentmethodInfo;

    /**
     * Always yields a one-element account list. With no payment methods, that account simply has
     * no charge methods; otherwise only the first method is used.
     */
    public PaymentAccountsResult getAsPaymentAccountsResult() {
        PaymentAccount paymentAccount = new PaymentAccount(this);
        return new PaymentAccountsResult(Lists.newArrayList(paymentAccount));
    }

    static class PaymentMethodInfo {
        String paymentMethodtypeName;
        String paymentMethodName;
        int paymentMethodId;
        String paymentMethodEndDate;
        boolean isSubAccountPaymentMethod;
        boolean active;
        boolean chargingPriviligesIndicator;
        CardTo cardTO;

        static class CardTo {
            String name;
            CardAuthorizationInfo cardAuthorizationInfo;
            String creditCardType;
            String creditCardNumber;
            String cardStatus;
            Address address;

            static class CardAuthorizationInfo {
                /**
                 * Expiration values are ints here; PaymentAccount turns them into strings without
                 * padding.
                 */
                int expirationYear;
                int expirationMonth;
                String retrievalReferenceNumber;
                String retrievalReferenceNumberKey;
            }

            static class Address {
                String state;
                String postalCode;
                String addressLineOne;
                String addressLineTwo;
                String city;
                String country;
            }
        }
    }

    public List<PaymentMethodInfo> getPaymentmethodInfo() {
        return paymentmethodInfo;
    }
}
