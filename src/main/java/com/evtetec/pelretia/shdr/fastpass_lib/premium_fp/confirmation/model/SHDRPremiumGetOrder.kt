/*
 * Serializable order record whose getStatus turns the raw entitlementStatus string into an
 * SHDRPremiumOrderStatus name. Only confirmationNumber is public, and every field has a default,
 * so an empty instance can be built.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model

import java.io.Serializable

data class SHDRPremiumGetOrder (
        val confirmationNumber: String? = null,
        private val createDateTime: String? = null,
        private val entitlementId: String? = null,
        private val entitlementStatus: String? = null,
        private val fastpassStatus: String? = null,
        private val lastSyncTime: String? = null,
        private val offerid: Int = 0,
        private val ticketingOrderid: String? = null,
        private val ticketingStatus: String? = null
): Serializable {

    fun getStatus(): String {

        // Matching is by exact, case-sensitive enum name, so a null or unrecognised value finds
        // nothing and falls through to FAILED; for example "success" gives FAILED, while "PENDING"
        // gives PENDING_PAYMENT.
        val status = PremiumEntitlementStatus.values().firstOrNull { it.name == entitlementStatus }
        return status?.let {
            when(it) {
                PremiumEntitlementStatus.SUCCESS -> SHDRPremiumOrderStatus.BOOKED.name
                PremiumEntitlementStatus.FAILED -> SHDRPremiumOrderStatus.FAILED.name
                PremiumEntitlementStatus.PENDING -> SHDRPremiumOrderStatus.PENDING_PAYMENT.name
            }
        } ?: SHDRPremiumOrderStatus.FAILED.name
    }

}
