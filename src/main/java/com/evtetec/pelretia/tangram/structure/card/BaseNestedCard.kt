/*
 * Refreshes a nested card through the registered GroupBasicAdapter. When the card has a position
 * in the adapter, only its first item is redrawn; otherwise the base Card refresh runs.
 */
package com.evtetec.pelretia.tangram.structure.card

import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell

/**
 * 嵌套卡片类：数据变化时，若卡片已在 [GroupBasicAdapter] 中，只刷新其起始位置
 */
abstract class BaseNestedCard : Card(){

    override fun notifyDataChange() {
        val adapter = (serviceManager!!.getService(GroupBasicAdapter::class.java)
                ?: throw RuntimeException("Muster register GroupBasicAdapter first")) as GroupBasicAdapter<Card, BaseCell<*>>
        // 整张卡片的第一个 cell 位置
        val position = adapter.getCardRangeForCard(this).lower
        // A negative lower bound means the card has no range in the adapter, so the inherited
        // refresh handles it.
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        } else {
            super.notifyDataChange()
        }
    }

}
