/*
 * Serializable coupon holding vid and a Float discountAmount, so it can go into Intent extras.
 */
package com.evtetec.pelretia.hybrid_framework.model

import java.io.Serializable

data class HybridPaymentCoupon(val vid: String, val discountAmount: Float) : Serializable
