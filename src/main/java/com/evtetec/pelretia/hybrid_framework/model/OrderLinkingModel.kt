/*
 * Serializable payload for order linking: a source tag plus the nullable id, name and typeId of
 * the target.
 */
package com.evtetec.pelretia.hybrid_framework.model

import java.io.Serializable

data class OrderLinkingModel(
    val from: String?,
    val data: OrderLinkingData?,
) : Serializable {
    data class OrderLinkingData(
        val id: String?,
        val name: String?,
        val typeId: String?
    ) : Serializable
}
