/*
 * Serializable category entry whose fields all have defaults, allowing a no-argument constructor.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

data class CategoryListItem(
    val id: String? = null,
    val name: String? = null,
    val icon: String? = null,
    val defaultCategory: Boolean = false
) : Serializable
