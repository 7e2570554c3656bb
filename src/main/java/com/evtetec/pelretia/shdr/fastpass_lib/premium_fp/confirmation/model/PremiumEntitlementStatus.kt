/*
 * The three entitlement states that SHDRPremiumGetOrder.getStatus maps onto order status names.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model

enum class PremiumEntitlementStatus {
        SUCCESS,
        FAILED,
        PENDING
    }
