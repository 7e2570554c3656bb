/*
 * Wraps HomeTabsShowData as a HybridResponse; both the data and its flag may be null.
 */
package com.evtetec.pelretia.hybrid_framework.model.response

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse

data class HomeTabsShowResponse(val data: HomeTabsShowData?) : HybridResponse()
