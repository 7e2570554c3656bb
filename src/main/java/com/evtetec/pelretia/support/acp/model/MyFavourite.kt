/*
 * Immutable serializable bundle of optional settings that nests CollectBean and
 * MyFavoriteListEmptySetting values; every field defaults to null, so an empty constructor call is
 * valid.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MyFavourite(
    val toggleOn: Boolean? = null,
    val collectSuccess: CollectBean? = null,
    val collectFail: CollectBean? = null,
    val unCollectSuccess: CollectBean? = null,
    val unCollectFail: CollectBean? = null,
    val collectContentonMap: String? = null,
    val unCollectContentonMap: String? = null,
    val myFavouriteListEmpty: MyFavoriteListEmptySetting? = null,
    val myFavourite: String? = null,
    val delete: String? = null,
) : Serializable
