/*
 * Keeps the card's real cells inside one wrapper cell. parseWith creates the wrapper before the
 * base parsing. It then replaces any parsed cells with a list holding only the wrapper, and passes
 * the header and footer to it. setCells wraps later cell lists the same way, and parseStyle shares
 * the wrapper's style with the card. setCells and parseStyle read cellWrapper, which only
 * parseWith assigns.
 */
package com.evtetec.pelretia.tangram.structure.card.wrapper

import android.util.Log
import android.view.View

import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.cell.BaseWrapperCell
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper

/**
 * 继承自[BaseWrapperCard]的另一种CellWrapper实现，采用组合的形式，用[com.evtetec.pelretia.tangram.structure.cell.BaseWrapperCell]包裹cells
 */
open class CellWrapperCard(): BaseWrapperCard() {

    private lateinit var cellWrapper : BaseWrapperCell<out View>


    override fun parseWith(segmentBean: SegmentBean, resolver: MVHelper) {
        val mSelf = segmentBean.initByDate(segmentBean)

        //设置cellWrapper的默认类型
        mSelf.stringType = "${getStringType()}_T_CELL_WRAPPER"
        // Created from mSelf with the suffixed type; for example, card type "x" gives
        // "x_T_CELL_WRAPPER". The cast requires the created cell to be a BaseWrapperCell.
        cellWrapper = Card.createWrapperCell(this, resolver, mSelf, serviceManager) as BaseWrapperCell<out View>

        super.parseWith(segmentBean, resolver)
        //如有默认的cells，使用cellWrapper包裹
        try {
            getCells()?.run {
                if (isNotEmpty()) {
                    cellWrapper.initWrapper(this, getData() as SegmentBean)
                    // super.setCells is called so the override below does not wrap the wrapper
                    // again.
                    super.setCells(listOf(cellWrapper))
                }
            }
            // The header and footer are passed on even when there were no cells.
            cellWrapper.mFooter = getMFooter()
            cellWrapper.mHeader = getMHeader()
        } catch (e : Exception) {
            Log.e(LOG_TAG, Log.getStackTraceString(e))
            // Any failure while wrapping leaves the card with no cells rather than a partial list.
            super.setCells(null)
        }

    }

    override fun setCells(cells: List<BaseCell<out View>?>?) {
        // Null or empty input clears the cells. Otherwise null entries are dropped and the card
        // holds only the wrapper. notifyDataChange runs in both cases.
        if (cells.isNullOrEmpty()) {
            super.setCells(null)
        }else {
            cellWrapper.setCells(cells.filterNotNull())
            super.setCells(listOf(cellWrapper))
        }
        notifyDataChange()
    }


    override fun parseStyle(style: SimpleStyle) {
        // The wrapper's card style parses the input and becomes this card's style. The wrapper
        // then takes its own style from getNewStyle.
        cellWrapper.getCardStyle().apply {
            parseWith(style)
            this@CellWrapperCard.setStyle(this)
            cellWrapper.style = cellWrapper.getNewStyle()
        }
    }

    /**
     * A new one-column helper is built on every call and the passed helper is ignored. Once the
     * cells are wrapped, the item count is 1.
     */
    override fun convertLayoutHelper(helper: LayoutHelper?)= GridLayoutHelper(1).also {
        it.itemCount = getCells().size
        getStyle()?.run {
            // NaN means no aspect ratio was given, so the helper keeps its own.
            if (!this.aspectRatio.isNaN())
                it.setAspectRatio(this.aspectRatio)
        }
    }


    companion object {
        private const val LOG_TAG = "CellWrapperCard"
    }
}
