/*
 * Supplies the Alipay Huabei name and analytics string IDs. It returns 0 for the drawable, a value
 * Android never assigns to a resource, so no icon is provided.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for Alipay Huabei.
 */
public class HuabeiPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getNameResourceId() {
        return R.string.huabei;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_huabei;
    }

    @Override
    public int getDrawableResourceId() {
        return 0;
    }
}
