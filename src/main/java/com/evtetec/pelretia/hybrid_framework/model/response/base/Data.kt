/*
 * Holds the one nullable URL carried by a deep-link response item.
 */
package com.evtetec.pelretia.hybrid_framework.model.response.base

data class Data(
    val url: String?
)
