/*
 * Shows a segment's child cells inside one horizontally scrolling wrapper cell. parseWith creates
 * the wrapper, lets the base card parse the children, then moves them into the wrapper so the card
 * holds that one cell. parseStyle sets up the wrapper as a single row with no indicator. setCells
 * keeps the single-wrapper shape whenever cells are replaced.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.util.Log
import android.view.View
import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.card.wrapper.BaseWrapperCard
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper
import com.google.gson.annotations.SerializedName

open class MyCenterLinearScrollCard : BaseWrapperCard() {

    private val defaultGaPx = Style.dp2px(8.0)
    private val defaultMarginGap = Style.dp2px(14.0)

    private var segment: SegmentBean? = null
    /**
     * Assigned in parseWith; parseStyle and setCells read it, so calling either of them first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var linearScrollCell: MyCenterLinearScrollCell

    override fun parseWith(data: SegmentBean, resolver: MVHelper) {
        segment = data
        val base = BaseData()
        // The wrapper's type string is the card's own type plus a fixed suffix; the cast below
        // throws if createWrapperCell returns any other cell class.
        base.stringType = stringType + "_T_CELL_WRAPPER"
        base.title = data.title
        base.name = data.name
        base.trackingData = data.trackingData
        linearScrollCell = Card.createWrapperCell(
            this@MyCenterLinearScrollCard, resolver, base, serviceManager
        ) as MyCenterLinearScrollCell
        super.parseWith(data, resolver)
        try {
            resolver.parseCellWrapper(linearScrollCell, linearScrollCell.data)
            // When the base card parsed any children, they go into the wrapper and the card's list
            // becomes just the wrapper; with none, the list is left as parsed.
            val wrappedCells = super.cells
            if (!wrappedCells.isNullOrEmpty()) {
                linearScrollCell.initWrapper(wrappedCells, super.data as SegmentBean)
                super.setCells(listOf(linearScrollCell))
            }
            linearScrollCell.mFooter = mFooter
            linearScrollCell.mHeader = mHeader
        } catch (e: java.lang.Exception) {
            Log.e(LOG_TAG, Log.getStackTraceString(e))
            super.setCells(null)
        }
    }

    override fun parseStyle(simpleStyle: SimpleStyle?) {
        val style = LinearScrollCardStyle()
        style.parseWith(simpleStyle)
        linearScrollCell.style = style


        val customerData = if (simpleStyle != null) {
            simpleStyle._customDataJsonElement?.let {
                TangramUtils.gson.fromJson(
                    it.toString(),
                    CustomerData::class.java
                )
            } ?: CustomerData()
        } else CustomerData()

        linearScrollCell.setMaxRows(1)
        linearScrollCell.setHasIndicator(false)
        // The horizontal gap comes from margin.section.horizon in dp, so 6 becomes dp2px(6.0); a
        // missing value gives 0.
        linearScrollCell.setHGap(
            simpleStyle?.margin?.section?.horizon?.let {
                Style.dp2px(it.toDouble())
            } ?: 0
        )

        //如果样式没有配置，则采用默认值
        if (linearScrollCell.getHGap() == 0) {
            // A configured horizon of 0 also ends up here, so the gap is never zero.
            linearScrollCell.setHGap(defaultGaPx)
        }
        linearScrollCell.setMarginGap(defaultMarginGap)

    }

    /**
     * Only a leading LinearScrollCell is unwrapped: its children, header and footer are adopted
     * and any later entries are dropped. Otherwise the whole list becomes the wrapper's children.
     * A null or empty list clears the card.
     */
    override fun setCells(cells: List<BaseCell<out View?>>?) {
        if (cells == null || cells.isEmpty()) {
            super.setCells(null)
        } else {
            val wrapperCell = cells[0]
            if (wrapperCell is LinearScrollCell) {
                linearScrollCell.cells = wrapperCell.cells
                linearScrollCell.mHeader = wrapperCell.mHeader
                linearScrollCell.mFooter = wrapperCell.mFooter
            } else {//非LinearScrollCell
                linearScrollCell.cells = cells
            }
            super.setCells(listOf(linearScrollCell))
        }
        // Runs on every path, including when the card is cleared.
        notifyDataChange()
    }


    override fun convertLayoutHelper(layoutHelper: LayoutHelper?): LayoutHelper {
        // The passed-in helper is ignored; the grid has one row and one column per cell, which is
        // normally one, since the card holds only the wrapper.
        val helper = GridLayoutHelper(1, mCells.size)
        if (style != null) {
            if (!style!!.aspectRatio.isNaN()) {
                helper.aspectRatio = style!!.aspectRatio
            }
        }
        return helper
    }

    /**
     * Zero default margins on three sides and 40 at the bottom.
     */
    private class LinearScrollCardStyle : Style() {
        override val defaultMarginLeft: Double get() {
            return 0.0
        }

        override val defaultMarginTop: Double get() {
            return 0.0
        }

        override val defaultMarginRight: Double get() {
            return 0.0
        }

        override val defaultMarginBottom: Double get() {
            return 40.0
        }
    }

    private data class CustomerData(
            @SerializedName("colmnCount") private val _columnCount: Int? = null,
            @SerializedName("random") private val _random: Int? = null,
    ) {
        val columnCount: Int
            get() = _columnCount ?: 0

        val random: Int
            get() = _random ?: 0
    }

    companion object {
        private const val LOG_TAG = "LinearScrollCard"
    }
}
