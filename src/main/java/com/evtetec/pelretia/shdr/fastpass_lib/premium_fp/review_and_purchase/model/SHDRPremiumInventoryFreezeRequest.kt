package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

/**
 * Inventory freeze data sent as part of a premium book order request.
 */
data class SHDRPremiumInventoryFreezeRequest(val visualIds: List<String>,
                                             val productCode: String,
                                             val dpaType: String,
                                             val parkId: String)
