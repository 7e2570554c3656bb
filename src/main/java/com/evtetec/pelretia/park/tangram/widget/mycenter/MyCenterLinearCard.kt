/*
 * A linear card whose style parsing first overwrites any section top margin with -1dp converted to
 * pixels.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.card.LinearCard

class MyCenterLinearCard : LinearCard() {

    override fun parseStyle(style: SimpleStyle) {
        style?.styleBean?.layout?.margin?.section?.let { section ->
            var dpToPx = DensityUtils.dipToPx(engine?.context!!, -1f)
            section.top = dpToPx
        }
        // This runs after the override so that LinearCard parses the adjusted top value.
        super.parseStyle(style)
    }
}
