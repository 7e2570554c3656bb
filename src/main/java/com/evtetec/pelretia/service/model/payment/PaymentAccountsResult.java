/*
 * Wraps a list of payment accounts, which Gson reads and writes under the JSON key
 * payment-accounts.
 */
package com.evtetec.pelretia.service.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PaymentAccountsResult {
    @SerializedName("payment-accounts")
    private List<PaymentAccount> paymentAccounts;

    public PaymentAccountsResult() {}

    public PaymentAccountsResult(List<PaymentAccount> paymentAccounts) {
        this.paymentAccounts = paymentAccounts;
    }

    public List<PaymentAccount> getPaymentAccounts() {
        // A missing list reads as Collections.emptyList(), which is immutable; a present list is
        // returned as is.
        if (paymentAccounts != null) return paymentAccounts;
        else return Collections.emptyList();
    }
}
