/*
 * Binds a MyCenterListHeaderView: the title is styled from the cell's data through setTitleStyle,
 * and the layout params are fixed whatever the SimpleStyle holds. That means full width, wrapped
 * height and a -2dp bottom margin, the same overlap MyCenterLinearScrollView gives its header when
 * no bottom margin is set. Unbinding runs the base unbind first and then drops any long-click
 * listener.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class MyCenterListHeaderCell : StructuralCell<MyCenterListHeaderView>() {
    override fun parseCellViewData(view: MyCenterListHeaderView, baseData: BaseData) {
        setTitleStyle(view.title, baseData)
    }

    override fun parseCellViewStyle(view: MyCenterListHeaderView, simpleStyle: SimpleStyle) {
        // LinearLayout.LayoutParams matches a LinearLayout parent; the simpleStyle argument is not
        // read.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            bottomMargin = -DensityUtils.dipToPx(view.context, 2f)
        }
        view.layoutParams = layoutParams
    }

    override fun unbindView(view: MyCenterListHeaderView) {
        super.unbindView(view)
        view.setOnLongClickListener(null)
    }
}
