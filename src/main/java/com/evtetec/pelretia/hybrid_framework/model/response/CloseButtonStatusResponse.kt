package com.evtetec.pelretia.hybrid_framework.model.response

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse

/**
 * Close button status response
 *
 */
data class CloseButtonStatusResponse(val data: CloseButtonStatusData?): HybridResponse()
