/*
 * Groups a freeze request, an order-creation request and an inventory freeze request into one
 * immutable value for a premium book order.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequest

/**
 * All three properties are non-null, so a request can only be built once every part is supplied.
 */
data class SHDRPremiumBookOrderRequest(val freeze: SHDRPremiumFreezeRequest,
                                       val order: SHDRPremiumCreateOrderRequest,
                                       val dpaInventoryFreezeRequest: SHDRPremiumInventoryFreezeRequest)
