/*
 * Carries a WeChat Pay result as an integer code that the caller sets. isStatusSuccessful always
 * reports SUCCESS, whatever the stored paymentResult is.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;

/**
 * Containing weChat Pay result.
 */
public class WeChatPayResultModel extends BasePaymentResultModel {

    private static final long serialVersionUID = 1L;

    private int paymentResult;

    public int getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(int paymentResult) {
        this.paymentResult = paymentResult;
    }

    @Override
    public PaymentResult isStatusSuccessful() {
        return PaymentResult.SUCCESS;
    }
}
