/*
 * Supplies resource IDs for a payment type: 0 for both the drawable and the display name, and the
 * analytics_alipay string for its analytics name.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

public final class MobilePayPaymentTypeRes implements PaymentTypeRes {
    @Override
    public int getDrawableResourceId() {
        return 0;
    }

    @Override
    public int getNameResourceId() {
        return 0;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_alipay;
    }
}
