/*
 * Template cell that fixes the binding order for subclasses. The final bindView calls initView,
 * the base bindView, parseCellViewStyle (only when the data has a simpleStyle), then
 * parseCellViewData, and finally reports exposure. The final post-bind and post-unbind hooks
 * forward to onViewCreated and beforeUnBindView, so subclasses extend those instead. Helpers apply
 * layout sizes and colors from a SimpleStyle.
 */
package com.evtetec.pelretia.tangram.structure

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.core.service.CoroutinesManager
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.support.ExposureSupport

/**
 * description: 结构化的单元格
 */


abstract class StructuralCell<V : View> : BaseCell<V>() {


    /**
     * Cast once on first access and cached; serviceManager must already be a TangramEngine then,
     * or the cast throws ClassCastException.
     */
    val tangramEngine: TangramEngine by lazy {
        serviceManager as TangramEngine
    }

    /**
     * Null when no service manager is set or it has no CoroutinesManager.
     */
    fun getCoroutinesManager(): CoroutinesManager? {
        return serviceManager?.getService(CoroutinesManager::class.java)
    }

    final override fun postBindView(view: V) {
        super.postBindView(view)
        onViewCreated(view)
    }

    @CallSuper
    final override fun postUnBindView(view: V) {
        super.postUnBindView(view)
        beforeUnBindView(view)

    }

    /******************************************生命周期*************************************************/
    /**
     * 绑定 view：初始化、解析样式与数据，并上报曝光
     */
    @CallSuper
    final override fun bindView(view: V) {
        // 初始化场景
        initView(view)
        super.bindView(view)
        // 解析样式
        data.simpleStyle?.let {
            parseCellViewStyle(view, it)
        }
        parseCellViewData(view, data)

        // Exposure is reported only after data parsing, with the cell itself and its stringType.
        serviceManager?.getService(ExposureSupport::class.java)?.onTrace(view, this, stringType)
    }

    @CallSuper
    override fun unbindView(view: V) {
        super.unbindView(view)
    }

    @CallSuper
    override fun onAdded() {
        super.onAdded()
    }

    @CallSuper
    override fun onRemoved() {
        super.onRemoved()
    }

    /******************************************生命周期****************************************************/


    /** step1
     * 实例化控件在这里完成
     */
    @CallSuper
    open fun initView(view: V) {

    }

    /** step 2: 进行相关的样式设置，同步进行，在[initView]之后
     * 数据会在[parseCellViewData]中处理
     */
    abstract fun parseCellViewStyle(view: V, style: SimpleStyle)


    /** step 3: final step，any data operation will be here
     * */
    abstract fun parseCellViewData(view: V, data: BaseData)


    /** extra step 1
     * 在 view 绑定后回调
     */
    @CallSuper
    open fun onViewCreated(view: V) {

    }


    /** extra step 2
     * 解绑前的处理，如取消回调等操作
     */
    @CallSuper
    open fun beforeUnBindView(view: V) {

    }

    /**
     * 设置 view 的宽高
     */
    fun readerViewSize(view: View, layoutParam: SimpleStyle.LayoutParam?) {
        // A null layoutParam is a no-op, as is a view without layout params; a null height or
        // width keeps the current value, e.g. height 200 with width null sets only the height.
        layoutParam ?: return
        view.layoutParams?.let {
            it.height = layoutParam.height ?: it.height
            it.width = layoutParam.width ?: it.width
        }
    }

    fun readerColor(color: String?, default: String): Int {
        // A null color falls back to the default string, and the default parsed with
        // Color.parseColor is passed as the second argument; an invalid default makes
        // Color.parseColor throw IllegalArgumentException.
        return Style.parseColor(color ?: default, Color.parseColor(default))
    }


    fun readerTextStyle(
        textView: TextView,
        color: SimpleStyle.BaseColor? = null,
        font: SimpleStyle.BaseFont? = null
    ) {
    }

}
