package com.evtetec.pelretia.tangram.structure.cell

import com.evtetec.pelretia.tangram.dataparser.concrete.Style

/**
 * CardAgency is card-level interface, implemented by [BaseCompositeCell] and [BaseWrapperCell].
 */
interface CardAgency {
    /**
     * The default gives a new Style on every call.
     */
    fun getCardStyle() = Style()
}
