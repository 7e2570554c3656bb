/*
 * Serializable location record for an experience; every field may be null.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class Experience(
    val facility: String?,
    val facilityType: String?,
    val locationId: String?,
    val locationType: String?,
    val parkId: String?
) : Serializable
