package com.evtetec.pelretia.payment_ui_lib;

import com.evtetec.pelretia.payment_ui_lib.model.BasePaymentResultModel;

/**
 * A single method serves every payment type, so callers inspect the model for type-specific
 * results.
 */
public interface PaymentActionCallback {

    /**
     * Callback for the payment result regardless of what type of payment the user selected.
     *
     * @param paymentResultModel base model with payment result info.
     */
    void onPayResult(BasePaymentResultModel paymentResultModel);
}
