/*
 * Serializable payload holding a crateTime string and a nullable list of FacilityCollectBean
 * entries.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

data class FacilityAddCollectInfo(
    var crateTime: String? = null,
    var favouriteList: List<FacilityCollectBean?>? = null
) : Serializable
