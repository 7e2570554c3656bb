/*
 * Stores a payment outcome that a caller sets and reports back through isStatusSuccessful.
 */
package com.evtetec.pelretia.payment_ui_lib.model

import com.evtetec.pelretia.base_payment_lib.PaymentResult

class ICBCDomesticCardResultModel: BasePaymentResultModel() {

    /**
     * Defaults to FAIL, so a read before setPaymentResult reports failure rather than throwing.
     */
    private var paymentResult: PaymentResult = PaymentResult.FAIL

    override fun isStatusSuccessful(): PaymentResult = paymentResult
    fun setPaymentResult(paymentResult: PaymentResult) {
        this.paymentResult = paymentResult
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
