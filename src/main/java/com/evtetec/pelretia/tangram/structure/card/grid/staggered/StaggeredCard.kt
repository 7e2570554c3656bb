/*
 * Builds a staggered-grid card. parseStyle turns the raw style into a StaggeredStyle. isValid
 * accepts the card only when that style has a positive column count. convertLayoutHelper copies
 * lanes, gaps, item count, margin and padding into a StaggeredGridLayoutHelper.
 */
package com.evtetec.pelretia.tangram.structure.card.grid.staggered

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.StaggeredGridLayoutHelper

class StaggeredCard : Card() {

    override fun parseStyle(style: SimpleStyle) {
        val internalStyle = StaggeredStyle().apply {
            this.parseWith(style)
        }
        this.style = internalStyle
    }


    override fun isValid(): Boolean {
        // The local copy lets one read of the mutable property be smart-cast and null-checked.
        val style = style
        // A null style, or one of another type, makes the card invalid, and so does a column count
        // of 0.
        return super.isValid()
                && (style as? StaggeredStyle)?.run { column > 0 } ?: false
    }

    override fun convertLayoutHelper(helper: LayoutHelper?): LayoutHelper {
        // A helper of any other type is dropped and replaced, so its earlier settings are lost.
        val layoutHelper = helper as? StaggeredGridLayoutHelper ?: StaggeredGridLayoutHelper()

        val style = style
        if (style is StaggeredStyle) {
            layoutHelper.setLane(style.column)
            layoutHelper.setVGap(style.vGap)
            layoutHelper.setHGap(style.hGap)

            // The item count follows the number of cells and is set only for a staggered style.
            layoutHelper.itemCount = mCells.size
        }

        // Margin and padding are applied for any non-null style, with each array read by side
        // index.
        style?.apply {
            layoutHelper.setMargin(margin[Style.LEFT_INDEX], margin[Style.TOP_INDEX], margin[Style.RIGHT_INDEX], margin[Style.BOTTOM_INDEX])
            layoutHelper.setPadding(padding[Style.LEFT_INDEX], padding[Style.TOP_INDEX], padding[Style.RIGHT_INDEX], padding[Style.BOTTOM_INDEX])
        }

        return layoutHelper
    }
}
