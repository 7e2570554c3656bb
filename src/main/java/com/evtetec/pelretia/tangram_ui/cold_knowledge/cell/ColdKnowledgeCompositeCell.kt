/*
 * Turns a segment into question view data through ColdKnowledgeHelper and binds it to a
 * ColdKnowledgeCellView, keeping the chosen option across unbind and rebind. unbindView saves
 * selectedIndex, initWrapperView puts it back on the freshly built data, and onRemoved clears both
 * fields.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.cell

import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.evtetec.pelretia.tangram_ui.cold_knowledge.ColdKnowledgeHelper
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.ColdKnowledgeViewDate
import com.evtetec.pelretia.tangram_ui.cold_knowledge.view.ColdKnowledgeCellView

class ColdKnowledgeCompositeCell : BaseCompositeCellWrapper<ColdKnowledgeCellView>() {
    private var viewDate: ColdKnowledgeViewDate? = null
    // Keeps the chosen option across unbind/rebind until the cell is removed
    private var cacheSelectedIndex: Int? = null

    /**
     * Style with all four default margins set to zero; parseWith only delegates to super.
     */
    private class ColdKnowledgeCellStyle : Style() {
        override val defaultMarginTop = 0.0
        override val defaultMarginLeft = 0.0
        override val defaultMarginRight = 0.0
        override val defaultMarginBottom = 0.0

        override fun parseWith(simpleStyle: SimpleStyle?) {
            super.parseWith(simpleStyle)
        }
    }

    override fun onRemoved() {
        super.onRemoved()

        cacheSelectedIndex = null
        viewDate = null
    }

    override fun initWrapperView(wrapperView: ColdKnowledgeCellView, cardData: SegmentBean) {
        // The data is rebuilt from cardData on every init; if the helper returns null, nothing is
        // bound and the cached index is kept.
        viewDate = ColdKnowledgeHelper.segmentToViewData(cardData)?.apply {
            selectedIndex = cacheSelectedIndex
        }
        viewDate?.let {
            wrapperView.bindViewData(it)
        }
    }

    override fun unbindView(view: ColdKnowledgeCellView) {
        super.unbindView(view)

        // selectedIndex must be read before viewDate is cleared; if nothing was bound, the cache
        // becomes null.
        cacheSelectedIndex = viewDate?.selectedIndex
        viewDate = null
    }

    override fun getCardStyle(): Style {
        return ColdKnowledgeCellStyle()
    }
}
