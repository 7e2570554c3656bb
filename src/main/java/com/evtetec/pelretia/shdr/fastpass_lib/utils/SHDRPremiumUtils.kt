/*
 * Converts payment redirect info into a WebPaymentSession by unwrapping the href and the eight
 * payment parameters, one field at a time.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils

import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession

object SHDRPremiumUtils {
    fun convertToWebPaymentSession(redirectInfo: SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo): WebPaymentSession {
        val params = redirectInfo.getParams()
        // Each value is taken with get() and passed straight into the field of the same name, with
        // no defaults or checks applied here.
        val paymentParams = WebPaymentSession.PaymentParams(
            charset = params.charset.get(),
            bizContent = params.bizContent.get(),
            format = params.format.get(),
            sign = params.sign.get(),
            msgId = params.msgId.get(),
            signType = params.signType.get(),
            appId = params.appId.get(),
            timestamp = params.timestamp.get()
        )

        return WebPaymentSession(
            href = redirectInfo.href.get(),
            params = paymentParams)
    }
}
