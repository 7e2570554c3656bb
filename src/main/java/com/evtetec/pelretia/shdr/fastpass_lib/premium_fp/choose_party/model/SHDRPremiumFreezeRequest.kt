/*
 * Pairs a store id with the list of items to freeze.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model

data class SHDRPremiumFreezeRequest(
    val storeId: String,
    val items: List<SHDRPremiumFreezeRequestItem>
)
