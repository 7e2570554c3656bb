/*
 * Supplies the international card name and analytics string resource IDs. The drawable ID is 0, a
 * value no Android resource takes, so this option has no icon.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for international payment.
 */
public class InterPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getNameResourceId() {
        return R.string.international_card;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_international_card;
    }

    @Override
    public int getDrawableResourceId() {
        return 0;
    }
}
