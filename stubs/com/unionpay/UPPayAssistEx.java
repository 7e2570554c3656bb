/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment plugin (UPPayPluginEx), which no
 * registry serves. UnionPay's plugin and servers cannot be had, so nothing is ever paid: startPay opens
 * the stand-in PayActivity, which answers "pay_result" = "cancel" (a test may set another answer with
 * setPayResult), and no phone maker's SE pay is found.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    static final int REQUEST_CODE = 10;

    private static String payResult = "cancel";

    private UPPayAssistEx() {
    }

    /**
     * Opens the payment for the order (tn); the answer comes back to the activity's
     * onActivityResult with "pay_result" success, fail or cancel.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity) || orderInfo == null || orderInfo.isEmpty()) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_PAY_RESULT, payResult);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError("", "", "01", "No SE pay available");
        return PLUGIN_NOT_FOUND;
    }

    /**
     * Sets the answer the stand-in gives from now on ("success", "fail" or "cancel").
     */
    public static void setPayResult(String result) {
        payResult = result;
    }
}
