/*
 * Shows a title and subtitle header and sets its outer margins from the cell's style. initView
 * routes clicks on the subtitle row to this cell. parseCellViewData hides the whole header when
 * both texts are blank. Otherwise it styles both texts and shows or hides the subtitle row, its
 * image and the divider together. parseCellViewStyle sets the margins in dp and takes the parent
 * grid card's vertical gap off the bottom margin.
 */
package com.evtetec.pelretia.tangram_ui.title

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridStyle
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class HeaderCell : StructuralCell<HeaderCellView>() {

    override fun initView(view: HeaderCellView) {
        view.subTitleLayout.setOnClickListener(this)
    }

    override fun parseCellViewData(view: HeaderCellView, baseData: BaseData) {
        // The header is hidden only when both texts are null or blank; a title alone still shows
        // the header with the subtitle parts hidden.
        if ((baseData.title.isNullOrBlank()) && (baseData.subTitle.isNullOrBlank())) {
            view.cardTitleLayout.isVisible = false
        } else {
            view.cardTitleLayout.isVisible = true
            setTitleStyle(view.title, baseData)
            setSubTitleStyle(view.subTitle, baseData)

            // One flag drives the subtitle row, its image and the divider, so they always appear
            // or vanish together.
            val isGone = baseData.subTitle.isNullOrBlank()
            view.subTitleLayout.isGone = isGone
            view.subTileImage.isGone = isGone
            view.dividerView.isGone = isGone
        }
    }

    override fun parseCellViewStyle(view: HeaderCellView, simpleStyle: SimpleStyle) {
        // Only a GridCard parent contributes a gap, read as vGap from its GridStyle; every other
        // parent gives 0.
        val spaceGap: Int = if (parentCard is GridCard) {
            val style = (parentCard as GridCard).style as GridStyle
            style.vGap
        } else {
            0
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        params.setMargins(
            Style.dp2px(simpleStyle.margin?.section?.left?.toDouble() ?: 0.0),
            Style.dp2px(simpleStyle.margin?.section?.top?.toDouble() ?: 0.0),
            Style.dp2px(simpleStyle.margin?.section?.right?.toDouble() ?: 0.0),
            Style.dp2px(simpleStyle.margin?.section?.bottom?.toDouble() ?: 18.0) - spaceGap
        )
        view.layoutParams = params
    }

    override fun unbindView(view: HeaderCellView) {
        super.unbindView(view)
        // Besides the base unbinding, this clears any long-click listener on the root view.
        view.setOnLongClickListener(null)
    }
}
