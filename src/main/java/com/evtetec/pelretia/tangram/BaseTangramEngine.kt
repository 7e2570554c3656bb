/*
 * Connects a RecyclerView to a grouped adapter and a shared virtual layout manager, keeps a
 * registry of services keyed by class, and turns segment beans into groups on a worker dispatcher
 * before passing them to the adapter on the main thread. Call bindLifecycleOwner before
 * setListDataAsync or getLifecycle, and bindView before any data change or card lookup, since
 * those go through groupBasicAdapter. Objects stored with register are read back with getService
 * all through the class, for example MVHelper for cell registration and setData, and the support
 * objects that destroy tears down. When the bound owner is destroyed, the observer calls destroy
 * and then removes itself.
 */
package com.evtetec.pelretia.tangram

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter
import com.evtetec.pelretia.tangram.core.service.CoroutinesManager
import com.evtetec.pelretia.tangram.core.service.PageDataManager
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.core.service.SourceDataManager
import com.evtetec.pelretia.tangram.core.service.StyleDataManager
import com.evtetec.pelretia.tangram.core.service.TabDataManager
import com.evtetec.pelretia.tangram.dataparser.DataParser
import com.evtetec.pelretia.tangram.dataparser.IAdapterBuilder
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCellBinder
import com.evtetec.pelretia.tangram.dataparser.concrete.BaseCellBinderResolver
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.ExposureSupport
import com.evtetec.pelretia.tangram.support.InternalErrorSupport
import com.evtetec.pelretia.tangram.support.TimerSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram.util.Predicate
import com.evtetec.pelretia.tangram.vlayout.Range
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager
import com.evtetec.pelretia.tangram.vlayout.extend.InnerRecycledViewPool
import com.evtetec.pelretia.tangram.vlayout.extend.PerformanceMonitor
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

open class BaseTangramEngine<C, B>(
    val context: Context,
    private val mDataParser: DataParser<C, B>,
    private val mAdapterBuilder: IAdapterBuilder<C, B>
) : ServiceManager, LifecycleOwner {

    //----------------------  UI ----------------------
    var contentView: RecyclerView? = null
        private set

    private var _groupBasicAdapter: GroupBasicAdapter<C, B>? = null

    /**
     * Set only by bindLifecycleOwner; setListDataAsync reads it without a check, and getLifecycle
     * checks it first and throws if it is unset.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(observable)
    }

    /**
     * Built once without locking, so the same instance is both added in bindLifecycleOwner and
     * removed in onDestroy.
     */
    private val observable: LifecycleObserver by lazy(mode = LazyThreadSafetyMode.NONE) {
        object: DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                destroy()
                lifecycleOwner.lifecycle.removeObserver(observable)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        if (!::lifecycleOwner.isInitialized) {
            throw RuntimeException("Muster bind lifecycleOwner first.")
        }
        return lifecycleOwner.lifecycle
    }

    val groupBasicAdapter: GroupBasicAdapter<C, B>
        get() {
            // Stays null until the first bindView, so every data and lookup method below throws
            // IllegalStateException until then.
            return _groupBasicAdapter ?: throw IllegalStateException("Must call bindView() first")
        }

    /**
     * One layout manager per engine, reused by every bindView call; its layout views are plain
     * View instances.
     */
    val virtualLayoutManager : VirtualLayoutManager by lazy (mode = LazyThreadSafetyMode.NONE) {
        VirtualLayoutManager(context)
            .also { it.setLayoutViewFactory { context -> View(context) } }
    }


    private var mPerformanceMonitor: PerformanceMonitor? = null
    fun setPerformanceMonitor(mPerformanceMonitor: PerformanceMonitor?) {
        this.mPerformanceMonitor = mPerformanceMonitor
    }

    /**
     * The starting Job has no children, so the first refresh's cancelAndJoin on it returns at
     * once.
     */
    private var refreshJob: Job = Job()
    private val mServices = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Only the setter is synchronized; a refresh reads the dispatcher when parseGroupAsync runs,
     * not when it is launched.
     */
    @set:Synchronized
    var workerDispatcher: CoroutineDispatcher = Dispatchers.Default



    /**
     * The old view's adapter and layout manager are cleared first because the same
     * VirtualLayoutManager is attached to the new view next, and RecyclerView rejects a layout
     * manager that is still attached to another view.
     */
    open fun bindView(recyclerView: RecyclerView) {
        this.contentView?.apply {
            adapter = null
            layoutManager = null
        }

        // The adapter is created only once and reused on later binds, so errorSupport holds
        // whatever InternalErrorSupport was registered at that first call.
        if (this._groupBasicAdapter == null) {
            _groupBasicAdapter = mAdapterBuilder.newAdapter(
                context,
                virtualLayoutManager,
                this
            ).also {
                it.setPerformanceMonitor(mPerformanceMonitor)
                it.errorSupport = getService(
                    InternalErrorSupport::class.java
                )
            }
        }
        virtualLayoutManager.setPerformanceMonitor(mPerformanceMonitor)
        recyclerView.layoutManager = virtualLayoutManager
        // The view's current pool is wrapped, and the register call below stores that wrapper,
        // because recycledViewPool then returns it.
        recyclerView.setRecycledViewPool(
            InnerRecycledViewPool(recyclerView.recycledViewPool)
        )
        recyclerView.adapter = groupBasicAdapter
        register(
            GroupBasicAdapter::class.java,
            groupBasicAdapter
        )
        register(
            RecyclerView.RecycledViewPool::class.java,
            recyclerView.recycledViewPool
        )
        this.contentView = recyclerView
    }


    open fun unbindView(){
        clearContentView()
    }

    private fun clearContentView(){
        contentView?.also {
            it.adapter = null
            it.layoutManager = null
        }
        contentView = null
    }

    /**
     * Register a cell type with its view class and compatible cell class
     */
    fun <V : View?> registerCell(
        type: String,
        cellClz: Class<out BaseCell<*>>,
        viewClz: Class<V>
    ) {
        // The view type is registered first; the compatible cell class is added only when MVHelper
        // is registered.
        registerCell(type, viewClz)
        val services =
            getService(MVHelper::class.java)
        services?.resolver?.registerCompatible(type, cellClz)
    }



    /**
     * Register ViewType
     */
    fun <V : View?> registerCell(
        type: String,
        viewClz: Class<V>
    ) {
        val resolverTemp =
            getService(BaseCellBinderResolver::class.java)
        val services =
            getService(MVHelper::class.java)
        // If either service is missing, nothing is registered and no error is raised.
        if (resolverTemp != null && services != null) {
            resolverTemp.register(
                type,
                BaseCellBinder(
                    viewClz,
                    services
                )
            )
            services.resolver.register(type, viewClz)
        }
    }

    /**
     * Each support is torn down only if it is registered; the registry keeps its entries, and the
     * adapter and layout manager are kept for a later bindView.
     */
    open fun destroy() {
        clearContentView()
        getService(TimerSupport::class.java)?.clear()
        getService(ClickEventsSupport::class.java)?.destroy()
        getService(TrackEventsSupport::class.java)?.destroy()
        getService(ExposureSupport::class.java)?.destroy()
        getService(CoroutinesManager::class.java)?.destroy()
    }



    open fun setListDataAsync(list: List<SegmentBean>?) {
        // A null list is ignored. The launch uses lifecycleScope, so a refresh still running is
        // cancelled when the owner is destroyed.
        list?.let { refreshDataAsync(it, lifecycleOwner.lifecycleScope) }
    }

    private fun refreshDataAsync(
        list: List<SegmentBean>,
        scope: CoroutineScope) {
        val prevJob = refreshJob
        // The new job is stored before it runs, then cancels and waits for the previous refresh,
        // so two parses never overlap and the latest list is the one shown.
        this.refreshJob = scope.launch {
            if (prevJob.isActive) {
                prevJob.cancelAndJoin()
            }
            val result = list.filterNotNull().toTypedArray()
            // Parsing moves to workerDispatcher inside parseGroupAsync; only setData runs on Main,
            // because it changes the adapter.
            withContext(Dispatchers.Main) {
                this@BaseTangramEngine.setData(
                    parseGroupAsync(result)
                )
            }
        }
    }



    suspend fun parseGroupAsync(beans: Array<SegmentBean>): List<C> {
        // For example, with workerDispatcher left at Dispatchers.Default, a three-bean array is
        // parsed off the main thread and the parser's groups are returned to the caller's context.
        return withContext(workerDispatcher) { mDataParser.parseGroup(beans.toList(), this@BaseTangramEngine) }
    }

    open fun setData(data: List<C>) {
        // MVHelper must be registered before setData, because a missing entry makes this cast
        // throw; it is reset before the adapter gets the new groups.
        val manager =
            mServices[MVHelper::class.java] as MVHelper
        manager.reset()
        groupBasicAdapter.setData(data)
    }

    fun appendData(data: List<C>) {
        groupBasicAdapter.appendGroup(data)
    }

    fun insertData(
        position: Int,
        data: List<C>
    ) {
        groupBasicAdapter.insertGroup(position, data)
    }

    fun replaceData(
        position: Int,
        data: List<C>
    ) {
        groupBasicAdapter.replaceGroup(position, data)
    }

    fun removeData(position: Int) {
        groupBasicAdapter.removeGroup(position)
    }

    fun removeData(group: C) {
        groupBasicAdapter.removeGroup(group)
    }

    /**
     * The managers load one after another in this order, and any manager that is not registered is
     * skipped.
     */
    suspend fun loadFromCache() = supervisorScope {
        getService(PageDataManager::class.java) ?.loadFromCache()
        getService(StyleDataManager::class.java) ?.loadFromCache()
        getService(SourceDataManager::class.java) ?.loadFromCache()
        getService(TabDataManager::class.java) ?.loadFromCache()
    }

    /**
     * get Card Position Range
     * @return Range
     */
    fun getCardRange(card: Card): Range<Int> {
        return groupBasicAdapter.getCardRangeForCard(card)
    }

    /**
     * get Card Position Range
     * @param id card id
     * @return Range
     */
    fun getCardRange(id: String): Range<Int> {
        return groupBasicAdapter.getCardRange(id)
    }

    /**
     * find card index
     * @param position Adapter position
     */
    fun findCardIdxFor(position: Int): Int {
        return groupBasicAdapter.findCardIndexFor(position)
    }

    /**
     * find card index
     * @param group Group
     */
    fun findCardIdxFor(group: B): Int {
        return groupBasicAdapter.findCardIndexFor(group)
    }

    /**
     * getCardById
     *
     * @param id card id
     * @return Card
     */
    fun getCardById(id: String): Card? {
        return groupBasicAdapter.getCardById(id)
    }

    /**
     * Returns the last position of the specified type cell
     */
    fun findLastPositionOfCell(type: String): Int {
        return groupBasicAdapter.findLastPositionOfCell(type)
    }

    /**
     * Returns the first position of the specified type cell
     */
    fun findFirstPositionOfCell(type: String): Int {
        return groupBasicAdapter.findFirstPositionOfCell(type)
    }

    /**
     * Register services which are implementations of a certain interface.
     */
    override fun <S : Any> register(type: Class<S>, service: S) {
        // Registering the same class again replaces the old entry; type.cast throws
        // ClassCastException if the service is not of that type.
        mServices[type] = type.cast(service) as Any
    }

    /**
     * Get services which are implementations of a certain interface.
     */
    override fun <S : Any> getService(type: Class<S>): S? {
        val t = mServices[type]
        // The lookup matches the exact class key, so a service registered under an interface is
        // not found by asking for its implementing class.
        return t?.let { type.cast(it) }
    }

    /**
     * This returns the live map, so entries added through it skip the type check that register
     * does.
     */
    fun getmServices(): ConcurrentHashMap<Class<*>, Any> {
        return mServices
    }

    fun findGroups(predicate: Predicate<C>?): List<C> {
        val originalData = groupBasicAdapter.groups

        // With no predicate, the adapter's own groups list is returned as is; with one, a new
        // filtered list is built.
        val filtered = if (predicate == null) originalData else originalData.filter { predicate.isMatch(it) }

        return filtered
    }

}
