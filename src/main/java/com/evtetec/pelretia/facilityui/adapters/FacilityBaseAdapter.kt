/*
 * A RecyclerView adapter base that inflates the same layout for every row, keeps its own mutable
 * copy of the items, and leaves filling each row to the subclass's convert. Rows are bound by
 * position: onBindViewHolder calls convert and then attaches click and long-click handlers that
 * pass that position to the listeners set earlier. Both listeners are lateinit, so they must be
 * set before any row is tapped or long-pressed, because reading an unset one throws.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

abstract class FacilityBaseAdapter<T>(
    private val context: Context,
    @param:LayoutRes @field:LayoutRes private val layoutRes: Int,
    data: List<T>
) : RecyclerView.Adapter<FacilityBaseHolder>() {

    var data: MutableList<T> = data.toMutableList()
    private lateinit var clickListener: ((Int)->Unit)
    private lateinit var longClickListener: ((Int)->Boolean)
    // 设置数据
    fun setModels(data: List<T>) {
        // Keeps a copy of the caller's list, so later outside edits show only after another
        // setModels.
        this.data = data.toMutableList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener:(Int) -> Unit){
        this.clickListener = clickListener
    }

    fun setOnItemLongClickListener(longClickListener:(Int) -> Boolean){
        this.longClickListener = longClickListener
    }

    override fun onBindViewHolder(holderFacility: FacilityBaseHolder, position: Int) {
        convert(holderFacility, position)
        // The position is captured at bind time, and the delete methods call notifyDataSetChanged,
        // so rows are rebound and get current positions.
        holderFacility.itemView.setOnClickListener {
            clickListener(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holderFacility.itemView.setOnLongClickListener {
            longClickListener(position)
        }
    }

    abstract fun convert(holder: FacilityBaseHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacilityBaseHolder {
        // 这里可以通过 viewType 来区分不同的item
        var view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return FacilityBaseHolder(view)
    }

    override fun getItemCount(): Int = data.size

    // 删除指定位置的数据
    fun deletePositionData(position: Int) {
        // Out-of-range positions, such as -1 or data.size, are ignored and nothing is notified.
        if (position >= 0 && position < data.size) {
            data.removeAt(position)
            notifyDataSetChanged()
        }
    }

    // 删除全部数据
    fun deleteAllData() {
        // Empties the adapter's own copy; the list passed to setModels is left as it was.
        data.removeAll(data)
        notifyDataSetChanged()
    }
}
