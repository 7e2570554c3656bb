/*
 * Declares adding remote source beans, lookup by nullable url, initialising data for a source
 * name, setting route chains, and a suspending cache load.
 */
package com.evtetec.pelretia.tangram.core.service

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean

interface SourceDataManager:BaseDataManager {
    fun addNewData(dataList:List<RemoteDataSourceBean>)
    fun getData(url: String?): RemoteDataSourceBean?
    fun initData(data: BaseData?, sourceName:String?)
    fun initRouteChains(dataChains: List<BaseData>)
    suspend fun loadFromCache()
}
