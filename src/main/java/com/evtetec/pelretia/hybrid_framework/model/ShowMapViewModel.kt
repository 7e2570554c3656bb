/*
 * Serializable payload for the map view: a source tag plus nullable product type and package IDs.
 */
package com.evtetec.pelretia.hybrid_framework.model

import java.io.Serializable

data class ShowMapViewModel(
    val from: String?,
    val data: ShowMapViewData?,
) : Serializable {
    data class ShowMapViewData(
        val productTypeID: String?,
        val packageID: String?
    ) : Serializable
}
