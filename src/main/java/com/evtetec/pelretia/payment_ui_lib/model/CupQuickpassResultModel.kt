/*
 * Holds a payment outcome that a caller sets and later reads back through isStatusSuccessful.
 */
package com.evtetec.pelretia.payment_ui_lib.model

import com.evtetec.pelretia.base_payment_lib.PaymentResult

class CupQuickpassResultModel : BasePaymentResultModel() {

    private var paymentResult: PaymentResult? = null

    /**
     * Throws NullPointerException until a non-null result has been set.
     */
    override fun isStatusSuccessful(): PaymentResult = paymentResult ?: throw NullPointerException()
    fun setPaymentResult(paymentResult: PaymentResult?) {
        this.paymentResult = paymentResult
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
