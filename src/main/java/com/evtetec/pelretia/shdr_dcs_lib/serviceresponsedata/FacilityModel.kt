/*
 * Serializable facility-info response wrapping a nullable list of GroupInfo entries.
 */
package com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata

import java.io.Serializable

data class FacilityModel(
    val groupInfo: List<GroupInfo>? = null
) : Serializable
