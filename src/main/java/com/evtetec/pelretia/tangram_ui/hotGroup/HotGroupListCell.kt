/*
 * Binds a hot-group list. The background is loaded with center crop and 12 dp rounded corners,
 * then the sub-items, service manager and router go to the view, which builds its own adapter.
 * Clicks on the whole cell reach the cell through initView.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evtetec.pelretia.support.util.glide.RoundedCornersTransformation
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.StructuralCell

class HotGroupListCell : StructuralCell<HotGroupListCellView>() {

    private val itemRadius = 12.0
    override fun initView(view: HotGroupListCellView) {
        view.setOnClickListener(this)
    }

    override fun parseCellViewData(view: HotGroupListCellView, baseData: BaseData) {
        // A null or blank background skips loading and clears the background view, so a recycled
        // view does not keep the previous item's background.
        if (baseData.background.isNullOrBlank()) {
            Glide.with(view.hotGroupListCellBg).clear(view.hotGroupListCellBg)
        } else {
            // Center crop runs before rounding, so the corners are cut from the cropped bitmap
            // rather than from the source image's bounds.
            Glide.with(view.hotGroupListCellBg).load(baseData.background)
                .transform(CenterCrop(), RoundedCornersTransformation(view.context,
                    Style.dp2px(itemRadius), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(view.hotGroupListCellBg)
        }
        // Runs on every bind, including after the background was cleared, so a recycled view
        // always receives the new item's sub-items and router.
        view.setModels(baseData.subItems, serviceManager, baseData.router)
    }

    override fun parseCellViewStyle(view: HotGroupListCellView, simpleStyle: SimpleStyle) {}

    override fun unbindView(view: HotGroupListCellView) {
        super.unbindView(view)
        view.setOnLongClickListener(null)
    }
}
