/*
 * Reads a payment-accounts result down to its first card charge method. getFirstPaymentAccount
 * takes the first account, and getFirstCardPaymentMethod takes that account's first charge method.
 * Each step returns null when its list is null or empty, so the two calls can be chained.
 */
package com.evtetec.pelretia.dine.utils;

import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;

import java.util.List;

public final class CardPaymentMethodUtils {

    /**
     * paymentAccountsResult itself must not be null, because it is dereferenced straight away.
     */
    public static PaymentAccount getFirstPaymentAccount(final PaymentAccountsResult paymentAccountsResult) {
        final List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();
        return paymentAccounts == null || paymentAccounts.isEmpty() ? null : paymentAccounts.get(0);
    }

    /**
     * Returns the first entry of getChargeMethods. It returns null when the account is null or the
     * list is null or empty.
     */
    public static CardPaymentMethod getFirstCardPaymentMethod(final PaymentAccount paymentAccount) {
        final CardPaymentMethod cardPaymentMethod;

        if (paymentAccount == null) {
            cardPaymentMethod = null;
        } else if ((cardPaymentMethod = null) == null) {
            final List<CardPaymentMethod> cardPaymentMethods = paymentAccount.getChargeMethods();
            if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
                return cardPaymentMethods.get(0);
            }
        }
        return cardPaymentMethod;
    }
}
