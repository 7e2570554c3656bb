/*
 * Gson-mapped page model that keeps the raw category in a serialized backing field and exposes it
 * through a decoding getter, with navigation and segments nested as further beans.
 */
package com.evtetec.pelretia.tangram.config.model

import com.google.gson.annotations.SerializedName
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class PageBean : BaseData() {

    @SerializedName("pageCategory")
    internal var _pageCategory: String? = null

    /**
     * Null or blank gives ""; otherwise it is URL-decoded as UTF-8 on every read, so "a%20b"
     * becomes "a b".
     */
    val pageCategory: String
        get() = if (_pageCategory.isNullOrBlank()) "" else
            URLDecoder.decode(_pageCategory, StandardCharsets.UTF_8.name())

    data class NavigationBean(var navigationBar: NavigationBarBean? = null)

    data class NavigationBarBean(val status: String? = null)

    val version: String? = null

    val path: String? = null

    val remark: String? = null

    val createTime: String? = null

    val updateTime: String? = null

    var navigation: NavigationBean? = null

    var segmentsList: List<SegmentBean>? = null
}
