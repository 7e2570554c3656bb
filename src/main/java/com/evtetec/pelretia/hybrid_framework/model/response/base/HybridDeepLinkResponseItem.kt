/*
 * Only data is readable from outside; callbackId and handlerName still count in equals and
 * hashCode.
 */
package com.evtetec.pelretia.hybrid_framework.model.response.base

data class HybridDeepLinkResponseItem(
    private val callbackId: String?,
    val data: Data?,
    private val handlerName: String?
)
