/*
 * Declares setting and reading one non-null TabBean, plus a suspending cache load.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.config.model.TabBean

interface TabDataManager: BaseDataManager {
    fun addNewData(bean: TabBean)
    fun getTab(): TabBean
    suspend fun loadFromCache()
}
