/*
 * Receives the outcome of a payment once a provider reports it.
 */
package com.evtetec.pelretia.payment_library;

import com.evtetec.pelretia.payment_library.model.PaymentResultModel;

public interface PaymentCallback {

    void onPayResult(PaymentResultModel resultModel);
}
