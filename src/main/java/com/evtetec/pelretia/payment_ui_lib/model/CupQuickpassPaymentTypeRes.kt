/*
 * Supplies the drawable, display-name and analytics-name resource IDs that describe one payment
 * type through the PaymentTypeRes contract.
 */
package com.evtetec.pelretia.payment_ui_lib.model

import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes
import com.evtetec.pelretia.payment_ui_lib.R

class CupQuickpassPaymentTypeRes : PaymentTypeRes {
    override fun getDrawableResourceId(): Int = R.drawable.cup_quickpass
    override fun getNameResourceId(): Int = R.string.cup_quickpass
    override fun getAnalyticsName(): Int = R.string.analytics_cup_quickpass
}
