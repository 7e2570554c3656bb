/*
 * Serializable party member; annualPass is required, every other field may be null.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class HistoryPartyMember(
    val id: String?,
    val assignedGuest: GuestName?,
    val annualPass: Boolean,
    val ticketType: String?
) : Serializable
