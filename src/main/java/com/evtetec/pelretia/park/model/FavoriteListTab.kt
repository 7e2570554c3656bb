/*
 * Groups a mutable list of favorite ids under one entity type and name.
 */
package com.evtetec.pelretia.park.model

data class FavoriteListTab(val entityType: String, val entityName: String, val ids: MutableList<String>)
