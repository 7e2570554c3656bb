/*
 * Limits a card to a single child by setting maxChildren to 1 before delegating to the inherited
 * Card parsing.
 */
package com.evtetec.pelretia.tangram.structure.card

import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.dataparser.concrete.Card

/**
 * 其内部只有一个子项的卡片
 */
abstract class OneItemCard : Card(){
    override fun parseWith(segmentBean: SegmentBean, resolver: MVHelper) {
        maxChildren = 1
        super.parseWith(segmentBean, resolver)
    }
}
