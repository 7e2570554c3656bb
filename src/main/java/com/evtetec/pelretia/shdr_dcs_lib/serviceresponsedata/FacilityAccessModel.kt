/*
 * Serializable product-finder response: a name, GroupInfo facilities and Name entries keyed by
 * string, each holding text and html forms.
 */
package com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata

import java.io.Serializable

data class FacilityAccessModel(
    val name : String? = null,
    val facilities: List<GroupInfo.Facility>? = null,
    val names : Map<String, Name>? = null
) : Serializable
{
    data class Name(
        val text : String? = null,
        val html : String? = null
    ) : Serializable
}
