/*
 * Runs a WeChat Pay payment from an Android activity, and onCreate calls startPayment right away.
 * launchPayment registers the app with the WeChat SDK, turns the order string into a PayReq,
 * listens for the result broadcast and sends the request. Each early exit finishes with
 * PaymentResult.FAIL.
 */
package com.evtetec.pelretia.payment_ui_lib.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.payment_ui_lib.R;
import com.evtetec.pelretia.payment_ui_lib.manager.WechatPayReceiver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the order with WeChat Pay. The order is the JSON of WeChat's pay request (appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign); WeChat answers through the app's wxapi
 * WXPayEntryActivity, which broadcasts the response code to {@link WechatPayReceiver}. When the
 * request cannot be sent (no WeChat, bad order) the order stays unpaid.
 */
public class WechatPayActivity extends BasePaymentActivity {

    /**
     * The receiver is registered for this action only, so the sender of the WeChat result must use
     * exactly this string.
     */
    static final String ACTION_WECHAT_PAY_RESULT = "com.evtetec.pelretia.payment.wechatpay.broadcast";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPayment();
    }

    @Override
    protected void launchPayment() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(getString(R.string.wechat_app_id));
        if (!api.isWXAppInstalled()) {
            DLog.w("WeChat is not installed");
            finishWithResult(PaymentResult.FAIL);
            return;
        }
        PayReq request = toPayReq(orderInfo);
        // checkArgs is the SDK's own check of the filled request, so it also catches orders whose
        // JSON parsed but held unusable values.
        if (request == null || !request.checkArgs()) {
            finishWithResult(PaymentResult.FAIL);
            return;
        }
        // The receiver is registered before sendReq so that a quick reply is not missed. From
        // Android 13 it is not exported, so other apps' broadcasts cannot reach it.
        WechatPayReceiver receiver = new WechatPayReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_WECHAT_PAY_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(receiver, filter);
        }
        // If WeChat refuses the request, no reply will come, so the receiver is removed to avoid
        // leaving it on the application context.
        if (!api.sendReq(request)) {
            getApplicationContext().unregisterReceiver(receiver);
            finishWithResult(PaymentResult.FAIL);
        }
    }

    /**
     * Returns null on any JSONException, including non-JSON text or a missing key. All seven keys
     * are required, so {"appid":"a"} alone yields null.
     */
    static PayReq toPayReq(String orderInfo) {
        try {
            JSONObject json = new JSONObject(orderInfo);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.packageValue = json.getString("package");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.sign = json.getString("sign");
            return request;
        } catch (JSONException e) {
            DLog.e(e, "Invalid WeChat Pay order");
            return null;
        }
    }
}
