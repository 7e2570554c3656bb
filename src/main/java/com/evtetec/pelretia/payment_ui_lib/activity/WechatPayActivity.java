package com.evtetec.pelretia.payment_ui_lib.activity;

import android.os.Bundle;

public class WechatPayActivity extends BasePaymentActivity {

    /**
     * Only delegates; all behaviour comes from BasePaymentActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
