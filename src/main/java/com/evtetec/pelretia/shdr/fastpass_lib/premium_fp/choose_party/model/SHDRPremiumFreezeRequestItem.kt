/*
 * Holds one freeze request item in private, nullable fields. Quantity defaults to 1 and every
 * other field defaults to null, so any field left unset stays null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing

data class SHDRPremiumFreezeRequestItem(
    private val sku: String? = null,
    private val quantity: Int? = 1,
    private val startDateTime: String? = null,
    private val entitlementFreezeIds: Map<String, Int>? = null,
    private val pricing: Pricing? = null,
    private val entitlementAddOnVisualID: String? = null
)
