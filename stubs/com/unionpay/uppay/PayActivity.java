/*
 * Stand-in for com.unionpay.uppay.PayActivity, the payment screen of the UnionPay plugin, which no
 * registry serves. It pays nothing: it answers the "pay_result" UPPayAssistEx gave it ("cancel" unless a
 * test set another) and finishes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_PAY_RESULT);
        Intent data = new Intent();
        data.putExtra(EXTRA_PAY_RESULT, result == null ? "cancel" : result);
        setResult(RESULT_OK, data);
        finish();
    }
}
