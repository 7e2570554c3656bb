/*
 * Groups a remote structure's pages, styles, data sources and tab, each possibly null.
 */
package com.evtetec.pelretia.tangram.config.model

data class RemoteStructureBean(
        val pages: MutableList<PageBean>? = null,
        val styles: List<StyleScheme>? = null,
        val dataSource: List<RemoteDataSourceBean>? = null,
        val tab: TabBean? = null
)
