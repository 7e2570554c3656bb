/*
 * Groups a freeze request, a create-order request and an attraction inventory freeze request into
 * one immutable value; all three parts are required and non-null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequest

data class SHDRPremiumBookAttractionOrderRequest(private val freeze: SHDRPremiumFreezeRequest,
                                                 private val order: SHDRPremiumCreateOrderRequest,
                                                 private val dpaInventoryFreezeRequest: SHDRPremiumAttractionInventoryFreezeRequest)
