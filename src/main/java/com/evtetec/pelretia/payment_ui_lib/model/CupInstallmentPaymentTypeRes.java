/*
 * Supplies the resource IDs for the CUP installment payment type: the unionpay drawable as its
 * icon, plus its display-name string and its analytics-name string.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

public class CupInstallmentPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getDrawableResourceId() {
        return R.drawable.unionpay;
    }

    @Override
    public int getNameResourceId() {
        return R.string.cup_installment;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_cup_installment;
    }
}
