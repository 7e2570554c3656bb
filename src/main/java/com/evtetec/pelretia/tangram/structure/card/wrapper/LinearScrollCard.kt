/*
 * Wraps all of a card's parsed child cells in a single LinearScrollCell, so the card exposes at
 * most one cell, which holds the real items. parseWith has to run first. It assigns the lateinit
 * segment and linearScrollCell before calling super.parseWith, and parseStyle and setCells both
 * read them. parseStyle copies the parsed margins, gaps, item height and column-based item width
 * onto the wrapper cell. convertLayoutHelper then lays the card's cell list out as a one-column
 * grid.
 */
package com.evtetec.pelretia.tangram.structure.card.wrapper

import android.util.Log
import android.view.View
import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
open class LinearScrollCard : BaseWrapperCard() {

    private val defaultGaPx = Style.dp2px(8.0)
    private val defaultMarginGap = Style.dp2px(14.0)

    private lateinit var segment: SegmentBean
    private lateinit var linearScrollCell: LinearScrollCell

    override fun parseWith(segmentBean: SegmentBean, resolver: MVHelper) {
        segment = segmentBean
        val wrapperCellData = segmentBean.initByDate(segmentBean)
        wrapperCellData.stringType = stringType + "_T_CELL_WRAPPER"
        linearScrollCell = Card.createWrapperCell(this, resolver, wrapperCellData, serviceManager) as LinearScrollCell
        super.parseWith(segmentBean, resolver)

        try {
            // When children exist, they are moved into the wrapper and the card's own list is
            // replaced by that single wrapper; with no children the list is left as
            // super.parseWith set it.
            resolver.parseCellWrapper(linearScrollCell, linearScrollCell.data)
            if (cells?.isEmpty() == false) {
                linearScrollCell.initWrapper(cells!!, data as SegmentBean)
                super.setCells(listOf(linearScrollCell))
            }

            linearScrollCell.mFooter = mFooter
            linearScrollCell.mHeader = mHeader
        } catch (e: Exception) {
            Log.e(LOG_TAG, Log.getStackTraceString(e))
            // Any failure while wrapping clears the card's cells instead of leaving a partly built
            // wrapper.
            super.setCells(null)
        }
    }

    override fun parseStyle(style: SimpleStyle?) {
        this.style = LinearScrollCardStyle()

        // The parsed input style goes to the wrapper cell, while the card's own style stays an
        // unparsed LinearScrollCardStyle.
        val defaultStyle = LinearScrollCardStyle().apply { parseWith(style) }
        linearScrollCell.style = defaultStyle

        val customerData = style?._customDataJsonElement?.let {
            TangramUtils.gson.fromJson(
                it.toString(), CustomerData::class.java
            )
        } ?: CustomerData()

        // Single row without indicator
        linearScrollCell.maxRows = 1
        linearScrollCell.hasIndicator = false

        // The section horizon margin is in dp and becomes pixels; a missing margin yields 0, which
        // the check below replaces with defaultGaPx.
        val hg = style?.margin?.section?.horizon?.let { Style.dp2px(it) } ?: 0
        linearScrollCell.hGap = hg

        // Fall back to the default gap when no horizontal margin is set
        if (linearScrollCell.hGap == 0) {
            linearScrollCell.hGap = defaultGaPx
        }

        linearScrollCell.marginGap = defaultMarginGap

        val size = style?.size
        val sizeVeryNotSet = !(size?.section != null)
        val height = style?.section?.height
        linearScrollCell.itemHeight =
            height?.let { Style.dp2px(it) }?.toDouble()
                ?: if (sizeVeryNotSet) Double.NaN else Double.NaN

        val columnCount = customerData.columnCount
        // A columnCount of 0, including when the custom data is absent, leaves itemWidth as NaN.
        linearScrollCell.itemWidth = if (columnCount > 0) {
            val ml = defaultStyle.margin[Style.LEFT_INDEX]
            val mr = defaultStyle.margin[Style.RIGHT_INDEX]

            var totalWidth = (ml + mr + (columnCount - 1) * linearScrollCell.hGap +
                    defaultMarginGap * 2).toDouble()
            // With columnCount 3 and zero side margins, 4 items give 4 minus 1, which is 3 and not
            // above 3, so the width is 2·hGap + 2·defaultMarginGap. With 5 items the difference is
            // 4, so the width becomes 3·hGap + defaultMarginGap.
            if ((segment.items?.size?.minus(1) ?: 0) > columnCount) {
                totalWidth = (ml + mr + columnCount * linearScrollCell.hGap + defaultMarginGap).toDouble()
            }

            TangramUtils.getItemWidth(columnCount, totalWidth)
        } else {
            Double.NaN
        }
    }

    override fun setCells(cells: List<BaseCell<out View>>?) {
        // If the first cell is already a LinearScrollCell, its children, header and footer are
        // copied into this card's wrapper. Otherwise the whole list becomes the wrapper's
        // children, so the card again holds only the wrapper. Both the filled and the empty path
        // end with notifyDataChange.
        if (cells?.isNotEmpty() == true) {
            when (val firstCell = cells.firstOrNull()) {
                is LinearScrollCell -> {
                    linearScrollCell.cells = firstCell.cells
                    linearScrollCell.mHeader = firstCell.mHeader
                    linearScrollCell.mFooter = firstCell.mFooter
                }
                else -> linearScrollCell.cells = cells
            }

            super.setCells(listOf(linearScrollCell))
        } else {
            super.setCells(null)
        }
        notifyDataChange()
    }

    override fun convertLayoutHelper(helper: LayoutHelper?): LayoutHelper {
        // The grid has one column, and the aspect ratio is applied only when it is set, meaning
        // not NaN.
        val layoutHelper = GridLayoutHelper(1, mCells.size).apply {
            style?.run {
                if (!aspectRatio.isNaN()) {
                    setAspectRatio(aspectRatio)
                }
            }
        }

        return layoutHelper
    }

    /**
     * All margin defaults are 0 except the bottom, which is 40.
     */
    private class LinearScrollCardStyle : Style() {
        override val defaultMarginLeft = 0.0
        override val defaultMarginTop = 0.0
        override val defaultMarginRight = 0.0
        override val defaultMarginBottom = 40.0
    }

    /**
     * Deserialised by Gson from the style's custom JSON; any missing key reads as 0.
     */
    private data class CustomerData (
            @SerializedName("colmnCount") private val _columnCount: Int? = null,
            @SerializedName("random") private val _random: Int? = null) {
        val columnCount get() = _columnCount ?: 0
        val random get() = _random ?: 0
    }

    companion object {
        private const val LOG_TAG = "LinearScrollCard"
    }
}
