/*
 * One remote data source: a code that defaults to empty, plus its items, timestamps and remark.
 */
package com.evtetec.pelretia.tangram.config.model

data class RemoteDataSourceBean(
        val id: String? = null,
        val code: String = "",
        val itemsList: List<BaseData>? = null,
        val createTime: String? = null,
        val updateTime: String? = null,
        val remark: String? = null)
