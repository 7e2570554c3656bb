/*
 * Serializable guest name; any part, including nickname, may be null.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class GuestName(
    val firstName: String?,
    val lastName: String?,
    val nickname: String?
) : Serializable
