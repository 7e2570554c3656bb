/*
 * Turns a card's raw style into a GridStyle in parseStyle, then reads that style back in
 * convertLayoutHelper to build a fresh grid helper for the card's current cells, with span sizes
 * looked up per cell.
 */
package com.evtetec.pelretia.tangram.structure.card.grid

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper

/**
 * Lays its cells out in the columns of its [GridStyle]; a style without a column count gives one
 * column.
 */
open class GridCard : Card() {

    override fun parseStyle(style: SimpleStyle?) {
        val gridStyle = GridStyle()
        gridStyle.parseWith(style)
        setStyle(gridStyle)
    }

    override fun convertLayoutHelper(helper: LayoutHelper?): LayoutHelper {
        val gridStyle = style as? GridStyle
        // A zero, negative or missing column count, or a style of another type, gives 1 column; a
        // column count of 3 stays 3.
        val column = gridStyle?.column?.takeIf { it > 0 } ?: 1
        val gridHelper = GridLayoutHelper(column, mCells.size)
        gridHelper.setSpanSizeLookup(CellSpanSizeLookup(mCells, column))
        if (gridStyle != null) {
            gridHelper.setVGap(gridStyle.vGap)
            gridHelper.setHGap(gridStyle.hGap)
            gridHelper.setAutoExpand(gridStyle.autoExpand)
            // NaN means no ratio was set, so the helper keeps its own.
            if (!gridStyle.aspectRatio.isNaN()) {
                gridHelper.aspectRatio = gridStyle.aspectRatio
            }
        }
        return gridHelper
    }
}
