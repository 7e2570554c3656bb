/*
 * Serializable holder that maps keys to optional description texts, each wrapped in a nested
 * record.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata

import java.io.Serializable

data class ProductInstanceCategory(
        val descriptions: Map<String, MoreInfoData>?): Serializable {

    data class MoreInfoData(val text: String?) : Serializable
}
