/*
 * Turns the WeChat pay result broadcast into a WeChatPayResultModel for the optional callback.
 */
package com.evtetec.pelretia.payment_ui_lib.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtetec.pelretia.payment_ui_lib.PaymentActionCallback
import com.evtetec.pelretia.payment_ui_lib.model.WeChatPayResultModel

/**
 * 微信支付结果返回监听类
 */
class WechatPayReceiver(private val mCallback: PaymentActionCallback?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Other actions are ignored; after the first matching broadcast the callback runs and then
        // the receiver unregisters itself, so each registration delivers one result.
        if ("com.evtetec.pelretia.payment.wechatpay.broadcast" == action) {
            val resultCode = intent.extras!!.getInt("WechatPayResult")
            val resultModel = WeChatPayResultModel()
            resultModel.paymentResult = resultCode
            mCallback?.onPayResult(resultModel)
            context.applicationContext.unregisterReceiver(this)
        }
    }
}
