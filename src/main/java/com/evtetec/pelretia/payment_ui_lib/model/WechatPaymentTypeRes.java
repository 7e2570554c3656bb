/*
 * Supplies the WeChat Pay icon, display name and analytics-name string resource IDs, which the
 * payment method list reads when it shows this option.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for WeChat Pay.
 */
public class WechatPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getDrawableResourceId() {
        return R.drawable.wechat_pay;
    }

    @Override
    public int getNameResourceId() {
        return R.string.wechat_pay;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_wechat_pay;
    }
}
