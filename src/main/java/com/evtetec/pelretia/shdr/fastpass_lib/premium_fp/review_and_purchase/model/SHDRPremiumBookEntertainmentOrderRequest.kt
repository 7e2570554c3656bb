/*
 * Same shape as the attraction booking request, but its third part is the entertainment inventory
 * freeze request, which adds an inventoryId; all three parts are non-null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequest

data class SHDRPremiumBookEntertainmentOrderRequest(private val freeze: SHDRPremiumFreezeRequest,
                                                    private val order: SHDRPremiumCreateOrderRequest,
                                                    private val dpaInventoryFreezeRequest: SHDRPremiumEntertainmentInventoryFreezeRequest)
