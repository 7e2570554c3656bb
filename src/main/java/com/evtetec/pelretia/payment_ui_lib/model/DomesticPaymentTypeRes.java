/*
 * Supplies the resource IDs for the domestic card option: the unionpay icon, its display name and
 * the string resource ID used as its analytics name.
 */
package com.evtetec.pelretia.payment_ui_lib.model;

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.payment_ui_lib.R;

/**
 * An object represents resources for Domestic card (UPOP).
 */
public class DomesticPaymentTypeRes implements PaymentTypeRes {

    @Override
    public int getDrawableResourceId() {
        return R.drawable.unionpay;
    }

    @Override
    public int getNameResourceId() {
        return R.string.domestic_card;
    }

    @Override
    public int getAnalyticsName() {
        return R.string.analytics_domestic_card;
    }

}
