/*
 * Starts a BrineTec plugin payment and wires up the broadcast that reports its result. A new
 * BrineTecReceiver carrying the callback is registered before the plugin screen is launched, so
 * the result broadcast has a listener when it arrives. The receiver removes itself after the first
 * broadcast with the matching action.
 */
package com.evtetec.pelretia.payment_library.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evtetec.pelretia.payment_library.PaymentCallback;
import com.evtetec.pelretia.payment_library.brinetec.BrineTecReceiver;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;
import com.brinetec.android.plugin.loading.BrinetecPluginLoadingActivity;

public final class BrineTecAdapter {

    public static void pay(Activity activity, String orderInfo, PaymentEnvironment paymentEnvironment, PaymentCallback paymentCallback) {
        //register receiver.
        IntentFilter filter = new IntentFilter("com.evtetec.pelretia.payment.broadcast");
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        // Registering on the application context keeps the receiver alive after this activity
        // finishes.
        Context application = activity.getApplicationContext();
        // The export flag exists from API 33 (TIRAMISU); not exported means only broadcasts from
        // within this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new BrineTecReceiver(paymentCallback), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new BrineTecReceiver(paymentCallback), filter);
        }

        // make start intent and jump to Brinetec sdk.
        Intent intent = new Intent(activity, BrinetecPluginLoadingActivity.class);
        intent.putExtra("upPay.Req", orderInfo);
        // The plugin is told which action to broadcast; it has to match both the filter above and
        // the check in BrineTecReceiver.
        intent.putExtra("Broadcast", "com.evtetec.pelretia.payment.broadcast");
        intent.putExtra("Environment", paymentEnvironment.getBrinetecHttpEnvironment());
        activity.startActivity(intent);

    }
}
