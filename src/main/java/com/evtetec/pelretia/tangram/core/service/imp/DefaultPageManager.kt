/*
 * Keeps an in-memory map of page beans, keyed by page category, filled from the repository's page
 * flow, from the cache load and from new data. Data passed to addNewData goes into the map at once
 * and is written to the repository on a worker coroutine; a one-shot flag makes the observer skip
 * one repository emission after such a write. The data status goes to UPDATING while data is
 * loaded or added and to READY after each map update. getPageBean returns a Gson deep copy with
 * hidden segments and items pruned, so the stored beans are never changed by filtering.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.PageBean
import com.evtetec.pelretia.tangram.config.model.isShowNow
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.core.service.DataStatus
import com.evtetec.pelretia.tangram.core.service.PageDataManager
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.safeGet
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DefaultPageManager : PageDataManager {

    /**
     * Merged by putAll, so entries are only added or replaced by category and are never removed.
     */
    private val pageMap: ConcurrentHashMap<String, PageBean> =
            ConcurrentHashMap<String, PageBean>()

    internal val _dataStatus: MutableStateFlow<DataStatus> = MutableStateFlow(DataStatus.INITIAL)
    override val dataStatus: StateFlow<DataStatus> = _dataStatus

    /**
     * Consumed by getAndSet(false) in the observer, so it suppresses at most one emission.
     */
    internal var ignoreUpdate: AtomicBoolean = AtomicBoolean(false)

    override var workerDispatcher: CoroutineDispatcher = Dispatchers.Default
        @Synchronized
        set(value) {
            field = value
        }

    init {
        // 监听数据库变化
        addDBObserver()
    }

    private fun addDBObserver() = workerScope.launch {
        TangramDataRepository.getPageBeansFlow()
                .filter { !ignoreUpdate.getAndSet(false) }
                .collect { initData(it) }
    }

    /**
     * 添加新的页城数据。
     */
    override fun addNewData(newData: List<PageBean>) {
        // 数据准备中
        _dataStatus.value = DataStatus.UPDATING
        // Serialized before the launch, so the worker inserts fresh objects instead of the
        // instances that initData puts into pageMap.
        val str = TangramUtils.gson.toJson(newData)
        initData(newData)

        // 页城数据添加到数据库中
        ignoreUpdate.set(true)
        workerScope.launch {
            val type = object : TypeToken<List<PageBean>>() {}.type

            val list: List<PageBean> = TangramUtils.gson.fromJson(str, type)
            TangramDataRepository.insertRemotePageList(list)
        }
    }

    override suspend fun loadFromCache() = withContext(workerDispatcher) {
        // 数据准备中
        _dataStatus.value = DataStatus.UPDATING
        val list = TangramDataRepository.getRemotePageBeanList()
        // Stops here on cancellation, so a cancelled load never writes the map or sets READY.
        ensureActive()

        initData(list)
    }

    override fun getPageBean(pageCategory: String?): PageBean? {
        // The JSON round-trip gives filter a detached copy to mutate.
        return pageMap.safeGet(pageCategory)
                ?.let { TangramUtils.gson.fromJson(TangramUtils.gson.toJson(it), PageBean::class.java) }
                .filter()
    }

    /**
     * Mutates the given bean in place and returns the same instance; getPageBean passes a copy, so
     * the bean that pageMap holds stays whole; null passes through.
     */
    private fun PageBean?.filter(): PageBean? {
        this?.run {
            segmentsList?.run {
                val processSegments = stream()
                        .filter { it.showStatus.isShowNow() }
                        .map { segment ->
                            segment.items?.run {
                                segment.items = CopyOnWriteArrayList(filter { it.showStatus.isShowNow() })
                            }
                            // Each item takes its segment's id as parent_id before its own
                            // sub-items are pruned.
                            segment.items?.forEach {
                                it.parent_id = segment.id
                                it.filterItems()
                            }
                            segment
                        }
                        .filter {
                            // A segment whose items were all hidden, or that has no item list, is
                            // dropped unless its style is a hook type.
                            it.items?.isNotEmpty() == true || TangramUtils.isHookType(it.styleId)
                        }
                        .collect(Collectors.toList())

                segmentsList = CopyOnWriteArrayList(processSegments)
            }
        }
        return this
    }

    internal fun BaseData?.filterItems() {
        val subItems = this?.subItems
        if (this == null || subItems == null || subItems.isEmpty()) return
        // Recursion runs on every child, hidden ones too, before this level is filtered.
        for (subItem in subItems) {
            subItem.parent_id = id
            subItem.filterItems()
        }
        this.subItems = CopyOnWriteArrayList(subItems.filter { it.showStatus.isShowNow() })
    }

    private fun List<PageBean>.toPageMap(): Map<String, PageBean> {
        // Beans with a blank category are dropped; for a duplicate category, toMap keeps the last
        // one in the list.
        return filter { it.pageCategory.isNotBlank() }
                .map { Pair(it.pageCategory, it) }
                .toMap()
    }

    internal fun initData(list: List<PageBean>) {
        pageMap.putAll(list.toPageMap())
        _dataStatus.value = DataStatus.READY
    }
}
