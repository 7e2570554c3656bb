/*
 * Serializable wrapper for one category item; serializing fails unless that item is serializable
 * too.
 */
package com.evtetec.pelretia.facilityui.model

import java.io.Serializable

data class SearchState(val categoryListItem: CategoryListItem) : Serializable
