/*
 * Groups the id, swid and type strings passed together as delete parameters.
 */
package com.evtetec.pelretia.park.model

data class DeleteParamModel(
    val id: String,
    val swid: String,
    val type: String,
)
