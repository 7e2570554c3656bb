/*
 * Immutable serializable bundle of three nullable strings, each defaulting to null when omitted.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyFavoriteListEmptySetting(
    val emptyListIcon: String? = null,
    val emptyListContent: String? = null,
    val viewMoreButton: String? = null
) : Serializable
