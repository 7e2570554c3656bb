/*
 * Tells a GridLayoutHelper how many columns each cell of this card spans. An adapter position
 * becomes an index into mCells by subtracting startPosition. A header in the first slot or a
 * footer in the last slot takes the whole row. Any other cell reads its own custom JSON to get a
 * span.
 */
package com.evtetec.pelretia.tangram.structure.card.grid

import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper
import com.google.gson.annotations.SerializedName

open class CellSpanSizeLookup(
    protected val mCells: List<BaseCell<*>>,
    private val mTotalColumn: Int
) : GridLayoutHelper.SpanSizeLookup() {
    override fun getSpanSize(pos: Int): Int {
        // A position outside this card's cells gets a span of 0.
        val offset = pos - startPosition
        if (offset in 0 until mCells.size) {
            val cell: BaseCell<*> = mCells[offset]
            // A header type counts only at offset 0 and a footer type only at the last offset;
            // elsewhere they are sized like ordinary cells.
            if (offset == 0 && TangramUtils.isHeaderCell(cell.stringType)) {
                return mTotalColumn
            }
            if (offset == mCells.size - 1 && TangramUtils.isFooterCell(cell.stringType)) {
                return mTotalColumn
            }
            val customData: SpanSizeCustomData? = cell.data.customDataJsonElement?.let {
                TangramUtils.gson.fromJson(it.toString(), SpanSizeCustomData::class.java)
            }
            return when {
                // With mTotalColumn 4, displayBlock true gives 4, spanSize 0 gives 1 and spanSize
                // 6 gives 6 (no upper cap). A cell without custom data gets 1.
                customData != null -> if (customData.displayBlock) mTotalColumn else customData.spanSize.coerceAtLeast(1)
                else -> 1
            }
        }
        return 0
    }

    data class SpanSizeCustomData(
        @SerializedName("displayBlock")
        private val _displayBlock: Boolean? = null,
        @SerializedName("spanSize")
        private val _spanSize: Int? = null
    ) {
        val displayBlock get() = _displayBlock ?: false
        val spanSize get() = _spanSize ?: 1
    }
}
