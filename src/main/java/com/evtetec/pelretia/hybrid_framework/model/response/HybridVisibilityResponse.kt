/*
 * Wraps HybridVisibilityData as a HybridResponse; the data is non-nullable and must always be
 * supplied.
 */
package com.evtetec.pelretia.hybrid_framework.model.response

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse

data class HybridVisibilityResponse(val data: HybridVisibilityData) : HybridResponse()
