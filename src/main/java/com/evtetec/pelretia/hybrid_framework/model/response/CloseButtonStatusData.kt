package com.evtetec.pelretia.hybrid_framework.model.response

/**
 * Close button status data
 */
data class CloseButtonStatusData(val hidden: Boolean?)
