/*
 * Describes an order built from a payment detail and freeze request items, plus an optional
 * contact, freeze ID, store ID and legal strings.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequestItem
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumContact

/**
 * Only paymentDetail and items are required; items may be empty, and legal, being a Set, keeps a
 * repeated string only once.
 */
data class SHDRPremiumCreateOrderRequest(private val contact: SHDRPremiumContact?,
                                         private val paymentDetail: PaymentDetail,
                                         private val freezeId: Int?,
                                         private val storeId: String?,
                                         private val items: List<SHDRPremiumFreezeRequestItem>,
                                         private val legal: Set<String>?) {

    /**
     * All four fields are nullable, so a PaymentDetail with every value null is still valid.
     */
    data class PaymentDetail(private val payChannel: String?,
                             private val payOption: String?,
                             private val region: String?,
                             private val deviceInfo: String?,
    )

    companion object
}
