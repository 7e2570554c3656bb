/*
 * Base class for cells that hold a data item, its parent card, a style and a service manager, and
 * that bind to a view of type V. Services such as click, tracking and image loading are looked up
 * through serviceManager, so when it or a service is absent those calls do nothing. A click on a
 * view registered through setOnClickListener first passes a per-view debounce held in a shared
 * cache. It then goes to onClickHandle, which by default records an ACTION track event and returns
 * false. Unless a subclass returns true there, the click is then passed to ClickEventsSupport with
 * the view's inner click id.
 */
package com.evtetec.pelretia.tangram.structure

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import com.evtetec.pelretia.tangram.BaseTangramEngine
import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.dataparser.concrete.ComponentLifecycle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.support.CellClickHandle
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram.util.ImageUtils
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * description: 基础单元格
 */
open class BaseCell<V : View?>(s: String? = null) :
    ComponentLifecycle(),
    View.OnClickListener,
    CellClickHandle {


    /**
     * 该单元格是否被曝光
     */
    var mIsExposed: Boolean = false

    /**
     * Set by the owner of the cell; parentId is null while no card is attached.
     */
    var parentCard: Card? = null
    val parentId: String?
        get() = parentCard?.id
    var posotion: Int = -1

    /**
     * stringType reads and writes through this object, so assigning new data also replaces the
     * type unless the new data carries it.
     */
    var data: BaseData = BaseData()
        get() = field
        set(value) {
            field = value
        }

    var stringType: String?
        get() = data.stringType
        set(value) {
            data.stringType = value
        }

    /**
     * 是否自行解析样式，默认开启
     */
    open fun parseStyleBySelf() : Boolean = true

    /**
     * 该组件的服务
     * Note: 如非特别需要，请使用[BaseCell.getEngine]获取引擎
     */
    var serviceManager: ServiceManager? = null

    /**
     * 标记类型
     */
    var typeKey: String? = null

    /**
     * 标记ID
     */
    var id: String? = null

    /**
     * Created on the first setTag, so getTag returns null for every key until then.
     */
    private var mTag: SparseArray<Any>? = null

    var style: Style? = null

    private var lastViewClickTime: Long = 0


    /**
     * Writes the constructor argument into the default BaseData, before any data is assigned.
     */
    init {
        stringType = s
    }


    open fun getNewStyle(): Style {
        return Style()
    }

    /**
     * Removes only the click listener of the view passed in; subclasses overriding this must call
     * super to keep innerClickMap from growing.
     */
    @CallSuper
    open fun unbindView(view: V) {

        clearClickListener(view)
    }

    @CallSuper
    open fun bindView(view: V) {
    }

    /**
     * 是否为有效组件
     */
    open val isValid: Boolean
        get() = true

    fun getTag(key: Int): Any? {
        if (mTag != null) {
            return mTag!!.get(key)
        }
        return null
    }

    fun setTag(key: Int, value: Any) {
        if (mTag == null) {
            mTag = SparseArray()
        }
        mTag!!.put(key, value)
    }

    /**
     * 组件的view被绑定后回调
     */
    open fun postBindView(view: V) {
    }

    /**
     * 组件的view被解绑定时回调，可以在这个回调内释放该组件持有的引用
     */
    open fun postUnBindView(view: V) {

    }

    open fun parseWith(item: BaseData, resolver: MVHelper) {

    }

    /**
     * Each call builds a fresh object through getNewStyle, so subclasses choose the Style subtype
     * by overriding that factory, and earlier parsed values are discarded.
     */
    open fun parseStyle(simpleStyle: SimpleStyle) {

        style = getNewStyle()
        style!!.parseWith(simpleStyle)
    }


    protected fun handleClickAndTrackEvents(
        targetView: View,
        item: BaseData?,
        innerClickId: Int = -1
    ) {
        // Tracking runs before click dispatch, so a failing click handler cannot stop the track
        // event.
        handleTrackEvents(targetView, item, TrackEventsSupport.TrackType.ACTION)
        handleClickEvents(targetView, item, innerClickId)
    }

    protected fun handleClickEvents(
        targetView: View,
        item: BaseData?,
        innerClickId: Int = -1
    ) {
        // Does nothing when there is no service manager or no ClickEventsSupport registered.
        serviceManager?.getService(ClickEventsSupport::class.java)?.onClicking(targetView, item, innerClickId)
    }

    protected fun handleTrackEvents(
        targetView: View,
        item: BaseData?,
        eventType: TrackEventsSupport.TrackType = TrackEventsSupport.TrackType.ACTION
    ) {
        serviceManager?.getService(TrackEventsSupport::class.java)?.onTracking(targetView, item, eventType)
    }

    /**
     * 组内消化事件，返回 true 时不再分发点击事件
     */
    override fun onClickHandle(targetView: View, item: BaseData?, innerClickId: Int): Boolean {
        handleTrackEvents(targetView, item, TrackEventsSupport.TrackType.ACTION)
        return false
    }

    /**
     * any click event will handle by this
     */
    @SensorsDataInstrumented
    final override fun onClick(clickedView: View) {

        // 同一个 view 在 MIN_CLICK_DELAY_TIME 内的重复点击将被忽略
        val key = "onClickHandle${clickedView.hashCode()}"
        // The new time is stored before the check, so ignored clicks restart the window: clicks at
        // 0, 1000 and 2000 ms on one view leave only the first handled, since each gap is 1000 <
        // 1500.
        val previousTime = TangramUtils.clickLruCache.get(key)
        val currentTime = System.currentTimeMillis()
        TangramUtils.clickLruCache.put(key, currentTime)
        if (previousTime != null && (currentTime-previousTime) < MIN_CLICK_DELAY_TIME) {
            // The auto-track helper is called on every exit path, including ignored clicks.
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            return
        }


        // Views not registered through setOnClickListener, such as a cell root, report
        // CELL_VIEW_TYPE (-1).
        val id = innerClickMap[clickedView.hashCode()] ?: CELL_VIEW_TYPE
        val item = data
        if (onClickHandle(clickedView, item, id)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            return
        }
        handleClickEvents(clickedView, item, id)
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
    }


    /**
     * mapping click id and target view
     */
    private val innerClickMap = ConcurrentHashMap<Int, Int>()

    /**
     * Registering the same view again overwrites its inner click id; the map is keyed by the
     * view's hashCode.
     */
    fun setOnClickListener(
        view: View,
        innerClickId: Int
    ) {
        view.setOnClickListener(this)
        innerClickMap[view.hashCode()] = innerClickId
    }

    fun clearClickListener(view: V?) {
        if (view != null) {
            view.setOnClickListener(null)
            innerClickMap.remove(view.hashCode())
        }
    }

    /**
     * Returns null when serviceManager is any other ServiceManager.
     */
    fun getEngine(): BaseTangramEngine<*, *>? {
        return if (serviceManager is BaseTangramEngine<*, *>)
            (serviceManager as? BaseTangramEngine<*, *>) else null
    }


    fun doLoadImageUrl(
        view: ImageView,
        url: String?
    ) {
        ImageUtils.doLoadImageUrl(view, url)
    }


    /**
     * Falls back to Dispatchers.Default when no engine is available.
     */
    private val workerDispatcher: CoroutineDispatcher
        get() = getEngine()?.workerDispatcher ?: Dispatchers.Default


    companion object {
        const val CELL_VIEW_TYPE = -1
        @JvmField
        val NaN = NanBaseCell()

        /**
         * Milliseconds, compared against differences of System.currentTimeMillis.
         */
        const val MIN_CLICK_DELAY_TIME = 1500
    }
}
