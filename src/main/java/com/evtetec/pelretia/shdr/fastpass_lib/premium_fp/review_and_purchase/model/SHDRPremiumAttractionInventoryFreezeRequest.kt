/*
 * Immutable value holding the visual IDs, product code, dpaType and park ID for an attraction
 * inventory freeze, with every field private.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

data class SHDRPremiumAttractionInventoryFreezeRequest(private val visualIds: List<String>,
                                                       private val productCode: String,
                                                       private val dpaType: String,
                                                       private val parkId: String)
