/*
 * Keeps an in-memory map of remote data sources keyed by code and uses it to fill a tree of
 * BaseData cards in place. The map is filled in three ways: a repository flow collected from init,
 * loadFromCache, and addNewData, which also saves the list and raises a flag so the next flow
 * emission is skipped. initData(data, code) matches the container's data-source children to the
 * source's items by position, cloning or removing children to fit the count, copies values, and
 * links route and tracking data to the parent. It then fills children that name an itemSourceCode
 * from their source's first item.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import android.text.TextUtils
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.TrackingData
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.core.service.DataStatus
import com.evtetec.pelretia.tangram.core.service.SourceDataManager
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.safeGet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

object DefaultSourceDataManager : SourceDataManager {

    /**
     * Moves to UPDATING when addNewData or loadFromCache starts, and to READY after any list is
     * merged into dataMap.
     */
    private val _dataStatus = MutableStateFlow(DataStatus.INITIAL)
    override val dataStatus: StateFlow<DataStatus>
        get() = _dataStatus

    /**
     * Only the setter is synchronized; reads of the dispatcher take no lock.
     */
    override var workerDispatcher: CoroutineDispatcher = Dispatchers.Default
        set(value) = synchronized(this) {
            field = value
        }

    /**
     * Entries with the same code are overwritten on each merge, and nothing is removed, so codes
     * missing from a later list keep their old bean.
     */
    private val dataMap = ConcurrentHashMap<String, RemoteDataSourceBean>()
    /**
     * One-shot flag: the filter's getAndSet(false) clears it, so only the next emission is
     * dropped, whatever triggered it.
     */
    private var ignoreUpdate = AtomicBoolean(false)

    init {
        addDBObserver()
    }

    /**
     * Runs in workerScope; every emission that passes the filter is merged through initData(list).
     */
    private fun addDBObserver() = workerScope.launch {
        TangramDataRepository.getDataSourceBeanFlow().filter {
            !ignoreUpdate.getAndSet(false)
        }.collect {
            initData(it)
        }
    }

    override fun addNewData(dataSourceList: List<RemoteDataSourceBean>) {
        _dataStatus.value = DataStatus.UPDATING
        // The map is updated before the insert, so getData sees the new sources without waiting
        // for the database.
        initData(dataSourceList)
        // Raised before the insert is launched, so the emission caused by that insert is skipped
        // instead of merging the same list again.
        ignoreUpdate.set(true)
        workerScope.launch {
            TangramDataRepository.insertRemoteDataSourceList(dataSourceList)
        }
    }

    override suspend fun loadFromCache() {
        withContext(workerDispatcher) {
            _dataStatus.value = DataStatus.UPDATING
            val cache = TangramDataRepository.getRemoteDataSourceList()
            // Stops before merging if the caller was cancelled during the read.
            ensureActive()
            initData(cache)
        }
    }

    override fun getData(code: String?): RemoteDataSourceBean? {
        return dataMap.safeGet(code)
    }

    override fun initData(data: BaseData?, code: String?) {
        val bean = dataMap.safeGet(code)
        // If the code has no bean or its itemsList is empty, the first pass returns at once and
        // only the itemSourceCode pass runs.
        initDataRecursion(data, code, bean?.itemsList)
        initItemSourceDataRecursion(data)
    }

    /**
     * 递归填充卡片数据
     */
    private fun initDataRecursion(
        data: BaseData?,
        code: String?,
        dataList: List<BaseData>?
    ) {
        // Without source items, this level's route and tracking chains are not filled either.
        if (dataList.isNullOrEmpty()) return

        fillCardData(data, code, dataList)

        //填充路由链
        initRouteChain(data)
        //填充埋点数据链
        initTrackChain(data)
    }

    /**
     * 填充卡片数据
     * @return true-停止递归
     */
    private fun fillCardData(data: BaseData?, code: String?, dataList: List<BaseData>?): Boolean {
        val items = when (data) {
            is SegmentBean -> data.items
            else -> data?.subItems
        }
        //判断是否需要填充数据
        if (items.isNullOrEmpty() || dataList.isNullOrEmpty()) {
            return true
        }

        // Only needDataSource children take part; other children keep their place and values.
        val allChildList = items.filter { item ->
            item.needDataSource
        }.toMutableList()
        if (allChildList.isEmpty()) return true

        //计算数量差
        val diff = dataList.size - allChildList.size
        val addList = mutableListOf<BaseData>()
        if (diff > 0) {
            //复制最后一个节点每diff个
            val gson = TangramUtils.gson
            val lastJson = gson.toJson(allChildList.last())
            repeat(diff) {
                val fromJson = gson.fromJson(lastJson, BaseData::class.java)
                addList.add(fromJson)
            }
        }
        //添加多余的数据
        allChildList.addAll(addList)
        val lastItem = items.lastOrNull()

        // With a footer last, clones go in just before it so the footer stays at the end.
        if (TangramUtils.isFooterCell(lastItem?.stringType)) {
            items.addAll(items.size - 1, addList)
        } else {
            items.addAll(addList)
        }

        // With 2 source items and 4 data-source children, endIndex is 2, so the children at
        // indices 2 and 3 are removed from items.
        val endIndex = dataList.size.coerceAtMost(allChildList.size)

        for ((index, item) in allChildList.withIndex()) {
            if (index >= endIndex) {
                //删除多余项
                items.remove(item)
                continue
            }

            val sourceData = dataList[index]
            copyValue(sourceData, item, data)
            //路由的parent
            item.router?.parent = data?.router
            //埋点数据父
            item.trackingData?.parent = data?.trackingData
        }
        // This pairs the data-source children with dataList by position. Iteration stops at the
        // first index past dataList.
        for ((index, itemData) in allChildList.withIndex()) {
            if (index >= dataList.size) {
                return true
            }
            val subData = dataList.getOrNull(index)
            // The code falls back from the child to the container to the caller's code, and the
            // matched source item's subItems become the list for the child's own children.
            val sourceCode = itemData.sourceCode ?: data?.sourceCode ?: code
            initDataRecursion(itemData, sourceCode, subData?.subItems)
        }
        return false
    }

    /**
     * 递归数据源数据模板
     */
    private fun initItemSourceDataRecursion(data: BaseData?) {
        // Second pass over the whole tree, filling template children from other sources.
        val items = when (data) {
            is SegmentBean -> data.items
            else -> data?.subItems
        }
        if (items.isNullOrEmpty()) return

        val allChildList = items.filter { item ->
            !item.needDataSource && !item.itemSourceCode.isNullOrEmpty()
        }.toMutableList()
        for (child in allChildList) {
            val sourceCode = child.itemSourceCode
            // Only the first item of the named source is used; children whose source is unknown or
            // empty keep their values.
            val itemData = dataMap.safeGet(sourceCode)?.itemsList?.getOrNull(0) ?: continue

            copyValue(itemData, child, data)
        }

        // A snapshot of items is walked, so every child is visited, data-source children included.
        for (itemData in items.toList()) {
            initItemSourceDataRecursion(itemData)
        }
    }


    private fun copyBaseValue(sourceData: BaseData, target: BaseData, data: BaseData?) {
        // A null source field keeps the target's value; an empty source parent_id falls back to
        // the container's id, which may be null.
        target.id = sourceData.id ?: target.id
        target.parent_id = if (TextUtils.isEmpty(sourceData.parent_id)) data?.id else sourceData.parent_id
        target.name = sourceData.name ?: target.name
        target.title = sourceData.title ?: target.title
        target.subTitle = sourceData.subTitle ?: target.subTitle
        target.text = sourceData.text ?: target.text
        target.image = sourceData.image ?: target.image
        target.order = sourceData.order ?: target.order
        target.background = sourceData.background ?: target.background
        target.showStatus = sourceData.showStatus ?: target.showStatus
        target.customDataJsonElement =
            sourceData.customDataJsonElement ?: target.customDataJsonElement
    }

    /**
     * 拷贝值
     */
    private fun copyValue(sourceData: BaseData, target: BaseData, data: BaseData?) {
        copyBaseValue(sourceData, target, data)
        // After this the router and tracking data are never null: source first, then target, then
        // a new object, with the source's custom map taking priority.
        target.router = sourceData.router ?: target.router ?: RouteData()
        target.router?.let {
            it._customData = sourceData.customDataMap ?: it._customData
        }
        target.trackingData =
            sourceData.trackingData ?: target.trackingData ?: TrackingData()

        target.trackingData?.let {
            it._customData = sourceData.customDataMap ?: it._customData
        }
    }


    /**
     * Only the given top-level entries are processed; there is no recursion here.
     */
    override fun initRouteChains(baseDataList: List<BaseData>) {
        baseDataList.forEach { data ->
            initRouteChain(data)
        }
    }

    /**
     * 填充路由链
     */
    fun initRouteChain(data: BaseData?) {
        val items = when (data) {
            is SegmentBean -> data.items
            else -> data?.subItems
        }
        //判断是否需要填充路由
        if (items.isNullOrEmpty()) {
            return
        }

        val router = data?.router
        val method = router?.method
        // The container's router needs both a method and an originalPath before children are
        // linked to it.
        if (method.isNullOrEmpty()) {
            return
        }
        if (router?.originalPath.isNullOrEmpty()) {
            return
        }

        // Invalid routers on data-source children are replaced by a new RouteData parented to the
        // container's router, keeping their custom data.
        val needFillList = items.filter { item ->
            val r = item.router
            r?.isInvalid == true && item.needDataSource
        }.toList()

        for (item in needFillList) {
            val map = item.router?.customData
            item.router = RouteData(parent = router).also { r ->
                r._customData = map
            }
        }
    }

    /**
     * 填充埋点链
     */
    fun initTrackChain(data: BaseData?) {
        val items = when (data) {
            is SegmentBean -> data.items
            else -> data?.subItems
        }
        //判断是否需要填充埋点
        if (items.isNullOrEmpty()) {
            return
        }

        val track = data?.trackingData

        // Continues only when the container has tracking data whose isInvalid is false.
        if (track?.isInvalid != false) {
            return
        }

        val needFillList = items.filter { item ->
            val r = item.trackingData
            r?.isInvalid == true && item.needDataSource
        }.toList()

        for (item in needFillList) {
            val map = item.trackingData?.customData
            item.trackingData = TrackingData(parent = track).also { r ->
                r._customData = map
            }
        }
    }

    private fun List<RemoteDataSourceBean>.toDataMap(): Map<String, RemoteDataSourceBean> {
        // With duplicate codes, the last bean in the list wins.
        return associate { data ->
            (data.code to data)
        }
    }

    /*
    * 初始化数据源
    * */
    internal fun initData(list: List<RemoteDataSourceBean>) {
        // Merges into dataMap, not replaces, before the status becomes READY.
        dataMap.putAll(list.toDataMap())
        _dataStatus.value = DataStatus.READY
    }
}
