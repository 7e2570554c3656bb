/*
 * Mutable entry with id, type and crateTime strings, all defaulting to null.
 */
package com.evtetec.pelretia.facilityui.model

data class FacilityCollectBean(
    var id: String? = null,
    var type: String? = null,
    var crateTime: String? = null

)
