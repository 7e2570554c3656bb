/*
 * Wraps the mutable list of FavoriteListTab entries carried in a favorite list response.
 */
package com.evtetec.pelretia.park.model

data class FavoriteListData(val entityTypeTab: MutableList<FavoriteListTab>)
