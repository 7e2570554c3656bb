package com.evtetec.pelretia.tangram_ui.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages of an auto switched pager. With looping on, the pages repeat without end: adapter
 * position p shows item p modulo the item count.
 */
abstract class BaseAutoSwitchedViewPagerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items: MutableList<T> = ArrayList()

    var canLoop: Boolean = false
        internal set

    fun setData(data: List<T>?) {
        items.clear()
        if (data != null) items.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): List<T> = items

    /**
     * Number of real items, without the looping repeats.
     */
    fun getRealCount(): Int = items.size

    fun getRealPosition(position: Int): Int = if (items.isEmpty()) 0 else position % items.size

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): VH

    abstract fun onBind(holder: VH, data: T, position: Int, viewType: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return createViewHolder(parent, itemView, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isEmpty()) return
        val realPosition = getRealPosition(position)
        onBind(holder, items[realPosition], realPosition, getItemViewType(position))
    }

    override fun getItemCount(): Int = when {
        items.isEmpty() -> 0
        canLoop && items.size > 1 -> items.size * LOOP_MULTIPLE
        else -> items.size
    }

    companion object {
        /**
         * Copies of the items a looping pager holds; it starts in the middle copy.
         */
        const val LOOP_MULTIPLE = 500
    }
}
