/*
 * Mirrors the favorite list response body, with snake_case property names matching the JSON keys.
 */
package com.evtetec.pelretia.park.model

data class FavoriteListModel(val request_id:String,val server_time:Long,val result_code:String,val data: FavoriteListData)
