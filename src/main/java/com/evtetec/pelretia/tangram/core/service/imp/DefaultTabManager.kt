/*
 * Keeps one TabBean in memory, publishes its progress through dataStatus, and keeps it in step
 * with TangramDataRepository. At construction a worker coroutine takes the first repository
 * emission that ignoreUpdate does not suppress, and stores its first tab. addNewData stores the
 * tab in memory first, then writes it to the repository in the background. loadFromCache reads the
 * repository once on workerDispatcher. getTab hands out a copy whose segment list is rebuilt
 * through Gson.
 */
package com.evtetec.pelretia.tangram.core.service.imp

import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.TabBean
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.core.service.DataStatus
import com.evtetec.pelretia.tangram.core.service.TabDataManager
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object DefaultTabManager : TabDataManager {
    /**
     * Volatile so a tab stored by a worker coroutine is visible to getTab on other threads.
     */
    @Volatile
    private lateinit var tabBean: TabBean
    private val _dataStatus = MutableStateFlow(DataStatus.INITIAL)

    override val dataStatus: StateFlow<DataStatus> = _dataStatus

    override var workerDispatcher: CoroutineDispatcher = Dispatchers.Default
        @Synchronized set

    // Set when this manager stores new data itself, so the DB observer skips the resulting update.
    private var ignoreUpdate = AtomicBoolean(false)

    init {
        addDBObserver()
    }

    private fun addDBObserver() = workerScope.launch {
        // getAndSet(false) both tests and clears the flag, so each addNewData drops at most one
        // emission; first() then ends collection, so this observer applies at most one repository
        // update.
        TangramDataRepository.getTabs()
                // add a filter condition to avoid repeat fetching.
                .filter { !ignoreUpdate.getAndSet(false) }
                .first()
                .firstOrNull()
                ?.tabBean
                ?.also { fillTabBean(it) }
    }

    private fun fillTabBean(tabBean: TabBean) {
        this.tabBean = tabBean
        _dataStatus.value = DataStatus.READY
    }

    override fun addNewData(newData: TabBean) {
        // updating
        _dataStatus.value = DataStatus.UPDATING
        fillTabBean(newData)
        // Set before the insert is launched so the emission caused by that write is the one the
        // observer drops.
        ignoreUpdate.set(true)
        workerScope.launch {
            TangramDataRepository.insertOrUpdateTab(newData)
        }
    }

    override suspend fun loadFromCache() {
        withContext(workerDispatcher) {
            _dataStatus.value = DataStatus.UPDATING
            TangramDataRepository.getTabs()
                    .first()
                    .firstOrNull()
                    ?.tabBean
                    ?.also {
                        // Stops a cancelled load before it can overwrite a tab stored meanwhile.
                        ensureActive()
                        fillTabBean(it)
                    }
        }
    }

    override fun getTab(): TabBean {
        return if (::tabBean.isInitialized) {
            val gson = TangramUtils.gson
            // Serializing and parsing back gives new SegmentBean objects, so callers can change
            // the returned list without touching the cached tab.
            tabBean.copy(segmentsList = gson
                    .fromJson(gson.toJson(tabBean.segmentsList), object : TypeToken<List<SegmentBean?>?>() {}.type))
        } else {
            TabBean()
        }
    }

}
