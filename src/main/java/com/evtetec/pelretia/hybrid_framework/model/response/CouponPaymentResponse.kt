package com.evtetec.pelretia.hybrid_framework.model.response

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse

/**
 * Coupon payment response
 *
 */
data class CouponPaymentResponse(val errorCode: String): HybridResponse()
