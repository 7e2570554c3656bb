/*
 * Grid card that, before the standard GridCard style parsing, sets the top section margin to -1dp
 * converted to pixels whenever the style carries a layout margin section.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard

/**
 * custom grid card style implementation
 */
class MyCenterGridCard : GridCard() {
    override fun parseStyle(style: SimpleStyle?) {
        style?.styleBean?.layout?.margin?.section?.top =
            DensityUtils.dipToPx(engine?.context!!, (-1).toFloat())
        super.parseStyle(style)
    }
}
