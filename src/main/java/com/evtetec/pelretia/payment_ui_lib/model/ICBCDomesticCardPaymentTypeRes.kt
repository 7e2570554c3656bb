/*
 * Supplies the drawable, display-name and analytics-name resource IDs for one payment type,
 * reusing the unionpay drawable as its icon.
 */
package com.evtetec.pelretia.payment_ui_lib.model

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes
import com.evtetec.pelretia.payment_ui_lib.R

class ICBCDomesticCardPaymentTypeRes : PaymentTypeRes {
    override fun getDrawableResourceId(): Int = R.drawable.unionpay
    override fun getNameResourceId(): Int = R.string.icbc_domestic_card
    override fun getAnalyticsName(): Int = R.string.analytics_icbd_domestic_card
}
