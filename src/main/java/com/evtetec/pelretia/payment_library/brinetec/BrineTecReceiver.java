/*
 * Turns the BrineTec result broadcast into a BrineTecResultModel, passes it to the stored
 * callback, then unregisters itself.
 */
package com.evtetec.pelretia.payment_library.brinetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BrineTecReceiver extends BroadcastReceiver {

    private final PaymentCallback mCallback;

    public BrineTecReceiver(PaymentCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with another action is logged and ignored, and the receiver stays
        // registered.
        if (!("com.evtetec.pelretia.payment.broadcast".equals(action))) {
            Log.e("BrineTec", "Broadcast is received, but ACTION is not same: [" + action + "]");
        } else {
            // 订单支付结果信息存放于 "upPay.Rsp" 下
            Bundle extras = intent.getExtras();
            // The extra holds a JSON string whose Status field Gson maps onto the model.
            String result = extras.getString("upPay.Rsp");

            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create();
            // If the extra is absent, fromJson gets null and returns null, so the callback
            // receives null.
            BrineTecResultModel paymentResultModel = gson.fromJson(result, BrineTecResultModel.class);

            if (mCallback != null) {
                mCallback.onPayResult(paymentResultModel);
            }

            // Unregistering after one result ties each receiver to a single payment, through the
            // same application context that BrineTecAdapter registered it on.
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
