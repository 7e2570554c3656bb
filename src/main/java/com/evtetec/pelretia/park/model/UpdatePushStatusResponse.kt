/*
 * Reply to the push status update, whose only content is a message string nested under data.
 */
package com.evtetec.pelretia.park.model

data class UpdatePushStatusResponse (
        val data:Data
){
    data class Data(
        val msg: String
    )
}
