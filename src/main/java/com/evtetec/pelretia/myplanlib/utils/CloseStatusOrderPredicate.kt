/*
 * Guava predicate that accepts an order only when its state, upper-cased, equals the closed status
 * constant; a null order or absent state becomes an empty string and fails.
 */
package com.evtetec.pelretia.myplanlib.utils

import com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder
import com.google.common.base.Predicate

internal object CloseStatusOrderPredicate : Predicate<CompleteOrder> {
    override fun apply(input: CompleteOrder?): Boolean {
        val orderStatus = if (input?.orderState?.isPresent ?: false) {
            input?.orderState?.get()!!.toUpperCase()
        } else {
            ""
        }
        return MyPlansAnalyticsHelper.ORDER_STATUS_CLOSED.equals(orderStatus)
    }
}
