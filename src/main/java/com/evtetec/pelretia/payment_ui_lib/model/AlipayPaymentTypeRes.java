/*
 * Supplies the Alipay icon, display name and analytics-name string resource IDs; getAnalyticsName
 * returns a string resource ID, not the text itself.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for Alipay.
 */
public class AlipayPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getDrawableResourceId() {
        return R.drawable.alipay;
    }

    @Override
    public int getNameResourceId() {
        return R.string.alipay;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_alipay;
    }

}
