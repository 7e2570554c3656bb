/*
 * Holds the card data passed to initCompositeCell and uses it to build the view. The final
 * initView calls initHeader and then initWrapperView, both with that stored data. Style and data
 * parsing do nothing here, and parseStyleBySelf returns false. initCompositeCell must run before
 * initView, or reading the lateinit field throws.
 */
package com.evtetec.pelretia.tangram.structure.cell

import android.view.View

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell

/**
 * BaseCompositeCell is a composite cell for multiple views.
 */
abstract class BaseCompositeCell<T : View> : StructuralCell<T>(), CardAgency {
    companion object {
        const val SUFFIX_KEY = "_T_CELL_COMPOSITE"
    }

    protected lateinit var wrapperCardData: SegmentBean

    override fun parseStyleBySelf(): Boolean {
        return false
    }

    override fun parseCellViewStyle(view: T, simpleStyle: SimpleStyle) {
        // do nothing
    }

    override fun parseCellViewData(view: T, baseData: BaseData) {
        // do nothing
    }

    /**
     * Final, so subclasses change only the two hooks. The header is always set up before the
     * wrapper view.
     */
    final override fun initView(view: T) {
        initHeader(view, wrapperCardData)
        initWrapperView(view, wrapperCardData)
    }

    abstract fun initHeader(view: T, cardData: SegmentBean)

    abstract fun initWrapperView(wrapperView: T, cardData: SegmentBean)

    /**
     * Stores the card data that initView later reads. Overriders should call super.
     */
    open fun initCompositeCell(cardData: SegmentBean) {
        this.wrapperCardData = cardData
    }
}
