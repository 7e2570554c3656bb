/*
 * Holds a guest's entitlement state; status can be reassigned, while usesRemaining and canRedeem
 * are non-null.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class PartyGuest (
    val guestId: String?,
    val entitlementId: String?,
    var status: String,
    val usesRemaining: Int,
    val canRedeem: Boolean
): Serializable
