/*
 * Base RecyclerView adapter for banner pages that maps adapter positions onto a list of TypeData
 * items. Every per-position lookup goes through getItem, which converts the position with
 * getRealPosition, so count, view type and binding all resolve to the same entry. Holders come
 * from onCreateHolder and are bound through IViewHolder, which each holder must implement.
 */
package com.evtetec.pelretia.media_player_lib.banner.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.media_player_lib.banner.adapter.viewHolder.IViewHolder
import com.evtetec.pelretia.media_player_lib.banner.bean.TypeData
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils

abstract class BaseAdapter<T : TypeData, VH : RecyclerView.ViewHolder>(data: List<T>) :
    RecyclerView.Adapter<VH>(), IAdapter<T, VH> {
    //这里的T对应的是轮播图的数据类型，需要继承TypeData
    protected var mData: List<T> = emptyList()
    /**
     * Extra positions added on top of the data size when there are at least two items; a value
     * above 1 also turns on the looping flag passed to BannerUtils.getRealPosition.
     */
    open var increaseCount = 0

    init {
        // Defers restoring saved scroll state until the adapter has items, so a restored position
        // is not applied to an empty list.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        setData(data)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(data: List<T>) {
        mData = data
        notifyDataSetChanged()
    }

    fun getItems(): List<T> {
        return mData
    }

    open fun getItem(position: Int): T {

        return mData[getRealPosition(position)]
    }
    /**
     * 得到真实的位置
     * @param position
     * @return
     */
    open fun getRealPosition(position: Int): Int {
        return BannerUtils.getRealPosition(increaseCount > 1, position, realTotalCount)
    }

    /**
     * view holder
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateHolder(parent, viewType) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindView(holder, getItem(position), position, realTotalCount)
        holder.itemView
    }

    override fun getItemCount(): Int {
        // An empty or single-item list gets no extra positions: 3 items with increaseCount 2 give
        // 5 positions, while 1 item gives 1.
        return if (realTotalCount > 1) {
            realTotalCount + increaseCount
        } else {
            realTotalCount
        }
    }

    open val realTotalCount: Int
        get() = mData.size

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemViewType()
    }

    override fun onViewRecycled(holder: VH) {
        (holder as? IViewHolder<*>)?.onViewRecycled()
        super.onViewRecycled(holder)
    }

    /**
     * Throws ClassCastException if the holder does not implement IViewHolder.
     */
    open fun onBindView(holder: VH, data: T, position: Int, totalCount: Int) {
        (holder as IViewHolder<T>).bindView(holder.itemView.context, data)
    }
}
