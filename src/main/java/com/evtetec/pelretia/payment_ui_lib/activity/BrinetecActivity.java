/*
 * Starts a Brinetec payment. On creation the activity shows a permissions prompt. When
 * launchPayment runs, it registers a BrineTecReceiver for the result broadcast, then opens the
 * plugin's loading activity with the order, the broadcast action and the configured environment.
 * The receiver is registered on the application context rather than on the activity.
 */
package com.evtetec.pelretia.payment_ui_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.R;
import com.evtetec.pelretia.payment_ui_lib.manager.BrineTecReceiver;
import com.brinetec.android.plugin.loading.BrinetecPluginLoadingActivity;

public class BrinetecActivity extends BasePaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permissions prompt comes first; PaymentUtil.FIRST_LAUNCH_BRINETEC selects which
        // first-launch state it uses.
        showCustomerPrompt(R.string.brinetec_permissions_msg, PaymentUtil.FIRST_LAUNCH_BRINETEC);
    }


    @Override
    protected void launchPayment() {
        // This action must equal the Broadcast extra below, or BrineTecReceiver never sees the
        // result.
        IntentFilter resultFilter = new IntentFilter("com.evtetec.pelretia.payment.broadcast");
        resultFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // From Android 13 a registration flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(new BrineTecReceiver(this), resultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(new BrineTecReceiver(this), resultFilter);
        }
        // The receiver is registered before this start so it is already listening when the plugin
        // broadcasts its result.
        Intent pay = new Intent(this, BrinetecPluginLoadingActivity.class);
        pay.putExtra("upPay.Req", orderInfo);
        pay.putExtra("Broadcast", "com.evtetec.pelretia.payment.broadcast");
        pay.putExtra("Environment", configuration.getBrinetecHttpEnvironment());

        startActivity(pay);
    }
}
