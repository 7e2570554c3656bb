/*
 * Request body with the two opt-in integers, both required, named as in Profile's JSON.
 */
package com.evtetec.pelretia.park.model

data class UpdatePushStatusRequest (
    var shdrMktOptIn:Int,
    var shdrMktFamilyOptIn:Int
)
