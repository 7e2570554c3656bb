/*
 * A deep-link response is a mutable list of HybridDeepLinkResponseItem entries.
 */
package com.evtetec.pelretia.hybrid_framework.model.response.base

class HybridDeepLinkResponse : ArrayList<HybridDeepLinkResponseItem>()
