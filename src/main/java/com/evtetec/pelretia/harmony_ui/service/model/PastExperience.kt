/*
 * Records where a past experience took place as four nullable, read-only string fields.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class PastExperience(
    val facility: String?,
    val facilityType: String?,
    val locationId: String?,
    val locationType: String?
): Serializable
