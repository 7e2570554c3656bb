package com.evtetec.pelretia.hybrid_framework.model.response

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse

/**
 * Scan response
 *
 */
data class ScanResponse(val scanResult: String): HybridResponse()
