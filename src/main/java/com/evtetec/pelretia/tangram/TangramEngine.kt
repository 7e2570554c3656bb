package com.evtetec.pelretia.tangram

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.PageBean
import com.evtetec.pelretia.tangram.core.service.PageDataManager
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.core.service.imp.PageOwnerImp
import com.evtetec.pelretia.tangram.dataparser.DataParser
import com.evtetec.pelretia.tangram.dataparser.IAdapterBuilder
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport

/**
 * The engine of a page: shows the page's segments as cards of cells in the bound list.
 */
class TangramEngine(
    context: Context,
    dataParser: DataParser<Card, BaseCell<*>>,
    adapterBuilder: IAdapterBuilder<Card, BaseCell<*>>
) : BaseTangramEngine<Card, BaseCell<*>>(context, dataParser, adapterBuilder), Engine {

    fun addClickSupport(clickEventsSupport: ClickEventsSupport) {
        register(ClickEventsSupport::class.java, clickEventsSupport)
    }

    fun addTrackSupport(trackEventsSupport: TrackEventsSupport) {
        register(TrackEventsSupport::class.java, trackEventsSupport)
    }

    /**
     * The page of the category as the page manager holds it now, or null.
     */
    fun getCurrentPageBean(pageCategory: String): PageBean? {
        return getService(PageDataManager::class.java)?.getPageBean(pageCategory)
    }

    /**
     * Shows the page of the category: its theme becomes the one cards are styled with, and its
     * segments are parsed and shown. Nothing changes while the page is unknown.
     */
    fun refreshCurrentPage(pageCategory: String) {
        val pageBean = getCurrentPageBean(pageCategory) ?: return
        register(PageOwner::class.java, PageOwnerImp(pageCategory))
        setListDataAsync(pageBean.segmentsList ?: emptyList())
    }

    fun findCardById(id: String): Card? {
        return groupBasicAdapter.getCardById(id)
    }

    /**
     * Puts [newCard] in the place of [oldCard]; nothing happens when [oldCard] is not shown.
     */
    fun replace(oldCard: Card, newCard: Card) {
        val index = groupBasicAdapter.groups.indexOfFirst { it === oldCard }
        if (index >= 0) {
            replaceData(index, listOf(newCard))
        }
    }

    override fun refresh() {
        refresh(false)
    }

    /**
     * Binds the visible cells again; [force] rebinds the whole list.
     */
    override fun refresh(force: Boolean) {
        val adapter = groupBasicAdapter
        val first = virtualLayoutManager.findFirstVisibleItemPosition()
        val last = virtualLayoutManager.findLastVisibleItemPosition()
        if (force || first == RecyclerView.NO_POSITION || last < first) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeChanged(first, last - first + 1)
        }
    }

    override fun topPosition(cell: BaseCell<out View>) {
        val position = groupBasicAdapter.findPositionOfComponent(cell)
        if (position >= 0) {
            virtualLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun topPosition(card: Card) {
        val position = groupBasicAdapter.getCardRangeForCard(card).lower
        if (position >= 0) {
            virtualLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun scrollToPosition(cell: BaseCell<out View>) {
        val position = groupBasicAdapter.findPositionOfComponent(cell)
        if (position >= 0) {
            contentView?.scrollToPosition(position)
        }
    }

    override fun scrollToPosition(card: Card) {
        val position = groupBasicAdapter.getCardRangeForCard(card).lower
        if (position >= 0) {
            contentView?.scrollToPosition(position)
        }
    }

    override fun replaceCard(oldCard: Card, newCard: Card) {
        replace(oldCard, newCard)
    }

    override fun replaceCells(card: Card, newCells: List<BaseCell<out View>>) {
        card.setCells(newCells)
        card.notifyDataChange()
    }
}
