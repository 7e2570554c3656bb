/*
 * Extends BaseFacilityResult with a nullable Boolean data field, null until set.
 */
package com.evtetec.pelretia.facilityui.model

class FacilityCollectStatusResponse(
    var data: Boolean? = null
) : BaseFacilityResult()
