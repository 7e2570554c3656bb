package com.evtetec.pelretia.payment_ui_lib.model

import com.evtetec.pelretia.base_payment_lib.PaymentResult

/**
 * Result of a web payment: FAIL until the payment page reports the return to the merchant.
 */
class WebPaymentResultModel : BasePaymentResultModel() {

    var paymentResult: PaymentResult = PaymentResult.FAIL

    override fun isStatusSuccessful(): PaymentResult = paymentResult

    override fun toString(): String = "WebPaymentResultModel(paymentResult=$paymentResult)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
