/*
 * Extends BaseFacilityResult with an optional FacilityAddCollectInfo payload in its data field.
 */
package com.evtetec.pelretia.facilityui.model

data class FacilityAddCollectResult(
    var data: FacilityAddCollectInfo? = null
) : BaseFacilityResult()
