/*
 * Declares storing page beans, lookup by a nullable page name, and a suspending cache load.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.config.model.PageBean

interface PageDataManager: BaseDataManager {
    fun addNewData(pageBeans: List<PageBean>)
    fun getPageBean(pageName: String?): PageBean?
    suspend fun loadFromCache()
}
