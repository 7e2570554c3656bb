/*
 * Groups child cells into one card view and keeps the header, the footer and the card data beside
 * them. getViewFromRecycler takes a view holder from the shared RecycledViewPool, or creates one,
 * then binds the cell. It records the holder on a SupportRecycle parent. When the wrapper is
 * unbound, recyclerView unbinds those holders, removes their views and puts them back in the pool.
 * WrapperNestAdapter shows the child cells in a nested RecyclerView and hands creation, typing and
 * recycling to the GroupBasicAdapter. initWrapper must run before initView.
 */
package com.evtetec.pelretia.tangram.structure.cell

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.core.adapter.BinderViewHolder
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.view.SupportRecycle

import java.util.ArrayList

/**
 * BaseWrapper is a card.
 */
abstract class BaseWrapperCell<T : View> : StructuralCell<T>(), CardAgency {
    companion object {
        const val SUFFIX_KEY = "_T_CELL_WRAPPER"
    }

    var mCells: MutableList<BaseCell<out View>> = ArrayList()
    /**
     * Captures the list object held in mCells at construction. If mCells is later assigned a new
     * list, cells still shows the old one.
     */
    val cells: List<BaseCell<out View>> = mCells
    var mHeader: BaseCell<out View>? = null
    var mFooter: BaseCell<out View>? = null
    protected lateinit var wrapperCardData: SegmentBean
    
    open fun initWrapper(cells: List<BaseCell<out View>>, cardData: SegmentBean) {
        // Appends rather than replaces, so a second call adds the cells again. setCells clears the
        // list first.
        this.mCells.addAll(cells)
        this.wrapperCardData = cardData
    }

    open fun setCells(cells: List<BaseCell<out View>>?) {
        mCells.clear()
        // Null or empty input leaves the list cleared.
        if (!cells.isNullOrEmpty()) {
            mCells.addAll(cells)
        }
    }

    override fun parseStyleBySelf(): Boolean {
        return false
    }

    final override fun initView(view: T) {
        initWrapperView(view, wrapperCardData)
    }

    override fun beforeUnBindView(view: T) {
        super.beforeUnBindView(view)
        // Only a ViewGroup can hold child item views, so other views skip recycling.
        if (view is ViewGroup) {
            recyclerView(view)
        }
    }

    open fun initWrapperView(wrapperView: T, cardData: SegmentBean) {
        // do nothing
    }

    fun getViewFromRecycler(cell: BaseCell<out View>?, parent: ViewGroup): View? {
        if (cell == null) return null
        // Returns null if the cell has no service manager or the adapter or pool service is
        // absent.
        val groupBasicAdapter = cell.serviceManager?.getService(GroupBasicAdapter::class.java) as GroupBasicAdapter<*, BaseCell<*>>? ?: return null
        val pool = cell.serviceManager?.getService(RecyclerView.RecycledViewPool::class.java) ?: return null
        val type = groupBasicAdapter.getItemType(cell)
        // A pooled holder of the same item type is reused. Otherwise the adapter creates a new
        // one.
        var holder = pool.getRecycledView(type) as BinderViewHolder<BaseCell<*>, out View>?
        if (holder == null) {
            holder = groupBasicAdapter.createViewHolder(parent, type)
        }
        holder.bind(cell)
        // Tracking the holder lets recyclerView return it to the pool later. With any other
        // parent, the holder is not tracked.
        if (parent is SupportRecycle) {
            parent.mViewHolders.add(holder)
        }
        return holder.itemView
    }

    fun recyclerView(parent: ViewGroup) {
        if (parent is SupportRecycle && parent.mViewHolders.isNotEmpty()) {
            // Uses the wrapper's own service manager, while getViewFromRecycler uses each child
            // cell's.
            val pool = serviceManager?.getService(RecyclerView.RecycledViewPool::class.java) ?: return
            parent.mViewHolders.forEach {
                it.unbind()
                parent.removeView(it.itemView)
                pool.putRecycledView(it)
            }
            // Clearing the list stops the same holders from being pooled twice on a later unbind.
            parent.mViewHolders.clear()
        }
    }

    open class WrapperNestAdapter<C, V : View>(private val groupBasicAdapter: GroupBasicAdapter<Any, Any>, private val wrapperCell: BaseWrapperCell<V>) : RecyclerView.Adapter<BinderViewHolder<C, V>>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BinderViewHolder<C, V> {
            return groupBasicAdapter.onCreateViewHolder(viewGroup, viewType) as BinderViewHolder<C, V>
        }

        override fun onBindViewHolder(binderViewHolder: BinderViewHolder<C, V>, position: Int) {
            // For a position outside the cell list, the holder is left unbound.
            val item = wrapperCell.cells.getOrNull(position)
            if (item != null) {
                binderViewHolder.bind(item as C)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return groupBasicAdapter.getItemType(wrapperCell.cells[position])
        }

        override fun getItemCount(): Int {
            return wrapperCell.cells.size
        }

        override fun onViewRecycled(holder: BinderViewHolder<C, V>) {
            groupBasicAdapter.onViewRecycled(holder as BinderViewHolder<Any, out View>)
        }

        override fun onViewAttachedToWindow(holder: BinderViewHolder<C, V>) {
            super.onViewAttachedToWindow(holder)
            holder.viewAttachedFromWindow()
        }

        override fun onViewDetachedFromWindow(holder: BinderViewHolder<C, V>) {
            super.onViewDetachedFromWindow(holder)
            holder.viewDetachedFromWindow()
        }
    }
}
