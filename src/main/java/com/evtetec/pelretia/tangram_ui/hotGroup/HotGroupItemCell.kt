/*
 * Binds one hot-group item. StructuralCell calls initView to route the view's clicks to the cell
 * itself, then parseCellViewData rounds the container, loads the image and applies the title style
 * from BaseData, while SimpleStyle parsing does nothing.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class HotGroupItemCell : StructuralCell<HotGroupItemCellView>() {

    private val itemRadius = 12.0

    override fun initView(view: HotGroupItemCellView) {
        view.setOnClickListener(this)
    }

    override fun parseCellViewData(view: HotGroupItemCellView, baseData: BaseData) {
        // The 12 dp radius is converted to pixels on every bind, before the image is loaded into
        // the rounded container.
        view.roundedConstraintLayout.setRound(Style.dp2px(itemRadius))
        view.imageView.loadUriWithDisneyStyle(baseData.image)
        setTitleStyle(view.titleTextView,baseData)
    }

    override fun parseCellViewStyle(view: HotGroupItemCellView, simpleStyle: SimpleStyle) {}

    override fun unbindView(view: HotGroupItemCellView) {
        super.unbindView(view)
        view.setOnLongClickListener(null)
    }
}
