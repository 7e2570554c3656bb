/*
 * Entertainment version of the attraction inventory freeze request: the same four fields plus an
 * Int inventoryId, all private; equality compares visualIds in list order.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

data class SHDRPremiumEntertainmentInventoryFreezeRequest(private val visualIds: List<String>,
                                                          private val productCode: String,
                                                          private val dpaType: String,
                                                          private val parkId: String,
                                                          private val inventoryId: Int)
