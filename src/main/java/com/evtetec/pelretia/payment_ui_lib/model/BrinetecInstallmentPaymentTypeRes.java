/*
 * Supplies the resource IDs for the BrineTec installment option: its name, its analytics string
 * and an icon. The icon is the same unionpay drawable that the domestic card option uses.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for BrineTec installment payment.
 */
public class BrinetecInstallmentPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getDrawableResourceId() {
        return R.drawable.unionpay;
    }

    @Override
    public int getNameResourceId() {
        return R.string.brinetec_installment;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_brinetec_installment;
    }
}
