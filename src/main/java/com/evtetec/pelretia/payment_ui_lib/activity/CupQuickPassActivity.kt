/*
 * Shows a one-time customer prompt, then starts a UnionPay payment with the inherited order info
 * and mode "00". The outcome becomes a CupQuickpassResultModel that is passed to onPayResult. The
 * prompt is keyed by PaymentUtil.FIRST_LAUNCH_CUP_QUICKPASS, and pressing OK stores false under
 * that key.
 */
package com.evtetec.pelretia.payment_ui_lib.activity

import android.content.Intent
import android.os.Bundle
import com.evtetec.pelretia.base_payment_lib.PaymentResult
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil
import com.evtetec.pelretia.payment_ui_lib.R
import com.evtetec.pelretia.payment_ui_lib.model.CupQuickpassResultModel
import com.unionpay.UPPayAssistEx

class CupQuickPassActivity : BasePaymentActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showCustomerPrompt(R.string.cup_quickpass_permissions_msg, PaymentUtil.FIRST_LAUNCH_CUP_QUICKPASS)
    }

    override fun launchPayment() {
        UPPayAssistEx.startPay(this, null, null, orderInfo, "00")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val model = CupQuickpassResultModel()
        // FAIL is the default. Only a "pay_result" extra equal to "success", ignoring case, turns
        // it into SUCCESS, so a null intent, a missing extra or a value such as "cancel" all
        // report FAIL.
        model.setPaymentResult(PaymentResult.FAIL)
        if (data != null && data.hasExtra("pay_result")) {
            val str = data.extras?.getString("pay_result")
            if ("success".equals(str, ignoreCase = true)) {
                model.setPaymentResult(PaymentResult.SUCCESS)
            }
        }
        onPayResult(model)
    }

    /**
     * A cancel action reports FAIL through the same onPayResult path as a failed payment.
     */
    override fun onCancelAction() {
        val model = CupQuickpassResultModel()
        model.setPaymentResult(PaymentResult.FAIL)
        onPayResult(model)
    }

    override fun clickOKAction() {
        super.clickOKAction()
        SharedPreferenceUtility.putBoolean(this, PaymentUtil.FIRST_LAUNCH_CUP_QUICKPASS, false)
    }
}
