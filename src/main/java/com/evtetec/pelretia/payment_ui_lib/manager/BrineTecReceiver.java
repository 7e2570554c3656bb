/*
 * Handles one payment-result broadcast from the BrineTec flow and forwards the parsed result. When
 * the intent's action matches the expected payment action, it reads the JSON string stored under
 * "upPay.Rsp" in the extras. It parses that string with Gson, using an optional-type adapter
 * factory, into a BrineTecResultModel and passes the model to the callback. It then unregisters
 * itself through the application context, so each registration serves a single matching broadcast.
 */
package com.evtetec.pelretia.payment_ui_lib.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.evtetec.pelretia.payment_ui_lib.PaymentActionCallback;
import com.evtetec.pelretia.payment_ui_lib.model.BrineTecResultModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Callback Receiver class for BrineTec API call. Abstracts the response interpretation
 * and forward the result to caller.
 */
public class BrineTecReceiver extends BroadcastReceiver {

    private final PaymentActionCallback mCallback;

    public BrineTecReceiver(final PaymentActionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        // A mismatched or null action returns before the unregister call, so the receiver stays
        // registered and keeps waiting for the right broadcast.
        if (!"com.evtetec.pelretia.payment.broadcast".equals(action)) {
            DLog.e("Broadcast is received, but ACTION is not same: [" + (action == null ? "null" : action) + "]");
            return;
        }
        Bundle extras = intent.getExtras();
        String respondJsonString = extras.getString("upPay.Rsp");

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create();
        BrineTecResultModel resultModel = gson.fromJson(respondJsonString, BrineTecResultModel.class);

        // A null callback skips delivery, but the receiver still unregisters below.
        if (mCallback != null) {
            mCallback.onPayResult(resultModel);
        }

        // Unregistering only after the callback runs makes the receiver one-shot; it expects to
        // have been registered through the application context.
        context.getApplicationContext().unregisterReceiver(this);
    }
}
