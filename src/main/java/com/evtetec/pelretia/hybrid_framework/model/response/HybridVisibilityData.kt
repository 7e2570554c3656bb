/*
 * Carries a non-nullable hidden flag, unlike HomeTabsShowData, so a value is always present.
 */
package com.evtetec.pelretia.hybrid_framework.model.response

data class HybridVisibilityData(val hidden: Boolean)
