/*
 * Supplies the resource IDs for the foreign card payment type: a display-name string and an
 * analytics string, with 0 returned where a drawable ID would be.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

public final class ForeignCardPaymentTypeRes implements PaymentTypeRes {
    @Override
    public int getDrawableResourceId() {
        return 0;
    }

    @Override
    public int getNameResourceId() {
        return R.string.foreign_card;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_foreign_card;
    }
}
