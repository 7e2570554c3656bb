/*
 * Holds a flat, copyable summary of a page, which initByPageBean builds from a PageBean; themeId
 * is a read-only alias for styleId.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.config.model.PageBean

data class SimplePageInfo(
    var name: String = "",
    var styleId: String = "",
    val category: String = "",
    val version: String = "",
    val path: String? = "",
    val remark: String? = ""
) {
    val themeId:String
        get() = styleId

    companion object {
        fun initByPageBean(pageBean: PageBean): SimplePageInfo {
            // Null name, styleId, category and version become empty strings, while path and remark
            // keep a null.
            val info = SimplePageInfo(
                pageBean.name ?: "",
                pageBean.styleId ?: "",
                pageBean.pageCategory ?: "",
                pageBean.version ?: "",
                pageBean.path,
                pageBean.remark
            )
            return info
        }
    }
}
