/*
 * Builds the Intent that opens a web payment screen for a session set beforehand. Call
 * withWebPaymentSession first, because getWebPaymentIntent dereferences the session with !! and
 * throws otherwise. FOREIGN_CARD payments go to WebPaymentHybridActivity and every other type goes
 * to WebPaymentActivity. The session href, the order data from PaymentUtil and the forUiActivity
 * flag are passed as extras.
 */
package com.evtetec.pelretia.hybrid_framework

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.evtetec.pelretia.base_payment_lib.PaymentType
import com.evtetec.pelretia.hybrid_framework.ui.activity.WebPaymentActivity
import com.evtetec.pelretia.hybrid_framework.ui.activity.WebPaymentHybridActivity
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession

class PaymentHybridLauncher(private val context: Context) {
    private var webPaymentSession: WebPaymentSession? = null
    fun withWebPaymentSession(webPaymentSession: WebPaymentSession): PaymentHybridLauncher {
        this.webPaymentSession = webPaymentSession
        return this
    }

    fun getWebPaymentIntent(forUiActivity: Boolean, type: PaymentType): Intent {
        val webPaymentOrderData = PaymentUtil.getWebPaymentOrderData(webPaymentSession!!)
        val intent = Intent(context, if (type == PaymentType.FOREIGN_CARD) WebPaymentHybridActivity::class.java else WebPaymentActivity::class.java)
        val extras = Bundle()
        // This key is a literal string, unlike the two PaymentUtil constants below, so a receiver
        // must read it by this exact text.
        extras.putString("WEB_PAYMENT_INTENT_EXTRA_PAYMENT_URL",
                webPaymentSession!!.href)
        extras.putString(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_PAYMENT_ORDER_DATA,
                webPaymentOrderData)
        extras.putBoolean(PaymentUtil.WEB_PAYMENT_INTENT_EXTRA_UPDATE_PAY_RESULT,
                forUiActivity)
        intent.putExtras(extras)
        return intent
    }
}
